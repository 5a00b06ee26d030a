/*
 * Produces MD5 digests as hexadecimal strings from a String, a byte array or a whole file. The
 * String form encodes with the platform default charset and hands the bytes to the byte-array
 * form. That form returns an empty string for empty input or when MD5 is unavailable; md5Short
 * cuts a middle slice from its result. The file form maps the file into memory and returns null if
 * anything fails.
 */
package app.crypto;

import app.activity2.CrashLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * md5 并取第8~24位字符
     *
     * @param pwd pwd
     * @return md5 的第8~24位字符
     */
    public static String md5Short(String pwd) {
        String md5 = md5(pwd);
        // An empty digest string is returned as is; otherwise the characters at indices 8 through
        // 23, sixteen in all, are kept.
        return md5.isEmpty() ? md5 : md5.substring(8, 24);
    }

    /**
     * md5加密
     * @param pwd 待加密的密码
     * @return 加密后的密码
     */
    public static String md5(String pwd) {
        return md5(pwd.getBytes());
    }

    /**
     * md5加密
     * @param bytes 密码byte数组
     * @return 加密后的密码
     */
    public static String md5(byte[] bytes){
        if (bytes == null || bytes.length == 0){
            return "";
        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");

        } catch (NoSuchAlgorithmException e) {
            return "";
        }
        //执行digest方法，得到一个长度为16的byte数组
        byte[] resultArray = messageDigest.digest(bytes);
        //把byte数组转换成16进制数
        return HexUtils.toHexString(resultArray);
    }

    /**
     * 直接读取文件内容生成MD5
     *
     * @param file file
     * @return String
     */
    public static String fileMd5(File file) {
        String fileMD5 = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            //直接将文件数据映射到内存
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(byteBuffer);
            byte[] mdBytes = messageDigest.digest();
            //补足前导零，保证md5字符串长度为32位
            BigInteger bigInteger = new BigInteger(1, mdBytes);
            // Signum 1 reads the digest as a positive number, and %032x pads with leading zeros: a
            // digest starting with byte 0x00 would otherwise print fewer than 32 digits.
            fileMD5 = String.format("%032x", bigInteger);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        CrashLogger.infoLog("MD5Utils", "生成文件MD5 : " + fileMD5);
        return fileMD5;
    }
}
