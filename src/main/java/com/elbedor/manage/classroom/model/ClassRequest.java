/*
 * Carries a request's type, sequence number and two string parameters in public fields, and
 * toString renders them as JSON-style text. For example, new ClassRequest(1, 5, "a", "b") gives
 * {"reqType":1,"reqSeq":5,"reqParam":"a","reqOtherParam":"b"}.
 */
package com.elbedor.manage.classroom.model;

public class ClassRequest {

    public int reqType;
    public int reqSeq;
    public String reqParam;
    public String reqOtherParam;

    public ClassRequest(int reqType, int reqSeq, String reqParam, String reqOtherParam) {
        this.reqType = reqType;
        this.reqSeq = reqSeq;
        this.reqParam = reqParam;
        this.reqOtherParam = reqOtherParam;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder("{");
        sb.append("\"reqType\":").append(reqType);
        sb.append(",\"reqSeq\":").append(reqSeq);
        // A null parameter is appended as the word null inside the quotes.
        sb.append(",\"reqParam\":\"").append(reqParam).append('\"');
        sb.append(",\"reqOtherParam\":\"").append(reqOtherParam).append('\"');
        sb.append('}');
        return sb.toString();
    }
}
