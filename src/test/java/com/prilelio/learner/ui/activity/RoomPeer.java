/*
 * A second signed-in user for tests. The constructor logs in against the backend at baseUrl and
 * keeps the token and userId from the answer's result object. call sends later requests with that
 * token. joinChannel signs an RTM client in as userId, joins the given channel and appends every
 * plain text message it receives to heard. say and leave work only after joinChannel has set
 * client and channel, except that leave does nothing if no client was ever created.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMessage;

/**
 * The other person in a study room, on another phone: logs in to the backend stand-in, calls its
 * endpoints with their own token and sits in the room's RTM channel, keeping the texts it hears.
 */
class RoomPeer {

    final String baseUrl;
    final String userId;
    final String token;
    /**
     * Holds only the texts of plain messages, in the order the listener delivers them. It is a
     * copy-on-write list, so a test can read or iterate it while the listener keeps adding.
     */
    final List<String> heard = new CopyOnWriteArrayList<>();
    RtmClient client;
    RtmChannel channel;

    RoomPeer(String baseUrl, String phone) throws Exception {
        this.baseUrl = baseUrl;
        // This request passes a null token, so post adds no token header. The phone number becomes
        // the account in the JSON body, and every peer uses the same password.
        JsonObject info = post("/user/login.json", null,
                "{\"account\":\"" + phone + "\",\"password\":\"123456\"}").getAsJsonObject("result");
        token = info.get("token").getAsString();
        userId = info.get("userId").getAsString();
    }

    /** Calls an endpoint as this user; answers the whole envelope (code, message, result). */
    JsonObject call(String path, String json) throws Exception {
        // Sends the token kept from login, so the backend sees this request as coming from the
        // peer rather than from the app's signed-in user.
        return post(path, token, json);
    }

    void joinChannel(Context context, String roomId) throws Exception {
        // The client is stored in a field so that say and leave can reach it later. "peer" is
        // passed as the app id, with no event handler.
        client = RtmClient.createInstance(context, "peer", null);
        client.login(null, userId, null);
        channel = client.createChannel(roomId, new RtmChannelListener() {
            @Override public void onMemberCountUpdated(int count) { }
            @Override public void onAttributesUpdated(List<RtmChannelAttribute> list) { }
            // Only this callback records anything. Image and file messages, member changes and
            // attribute updates are all ignored.
            @Override public void onMessageReceived(RtmMessage message, RtmChannelMember from) { heard.add(message.getText()); }
            @Override public void onImageMessageReceived(RtmImageMessage message, RtmChannelMember from) { }
            @Override public void onFileMessageReceived(RtmFileMessage message, RtmChannelMember from) { }
            @Override public void onMemberJoined(RtmChannelMember member) { }
            @Override public void onMemberLeft(RtmChannelMember member) { }
        });
        // Joins with a null result callback, so a join failure is never reported here.
        channel.join(null);
    }

    void say(String text) {
        RtmMessage message = client.createMessage();
        message.setText(text);
        channel.sendMessage(message, null);
    }

    /**
     * Releases only the client. With client still null (joinChannel never ran) nothing happens.
     */
    void leave() {
        if (client != null) {
            client.release();
        }
    }

    private JsonObject post(String path, String token, String json) throws Exception {
        // Every request is a POST with a JSON body encoded as UTF-8. The whole response body is
        // parsed as one JSON object.
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The token goes in a header named "token", and only when one is given; login is the one
        // call made without it.
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // For an HTTP error status, HttpURLConnection throws from getInputStream, so the caller
        // gets an exception instead of an envelope.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
