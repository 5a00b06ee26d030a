package com.prilelio.learner.framelibrary.entity;

/**
 * 接口返回的外层结构 {"code": ..., "message": ..., "result": ...}, read by HttpResponseAdapter.
 * result is left untyped (map, list, string, number); ApiCallback turns it into the entity.
 */
public class HttpResponseEntity {

    private String code;
    private String message;
    private Object result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
