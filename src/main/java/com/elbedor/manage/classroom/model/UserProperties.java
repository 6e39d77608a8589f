/*
 * Holds a participant's per-room flags and counters, with defaults that apply until a setter runs.
 * Audio and video start on, drawing starts off, role starts at 2 and the counters at zero. It
 * writes these values as a JSON-style object that RoomUserBean.toString embeds.
 */
package com.elbedor.manage.classroom.model;

public class UserProperties {

    //是否开启麦克风
    private boolean hasaudio = true;
    //是否开启摄像头
    private boolean hasvideo = true;
    //昵称
    private String nickname = "";
    //发布流状态
    private int publishstate = 0;
    //是否开启白板权限（白板的操作权限）
    private boolean candraw = false;
    //用户在教室中的角色
    private int role = 2;
    //礼物数量
    private int giftnumber = 0;
    //是否在举手发言状态
    private boolean raisehand;

    /**
     * Only nickname is quoted, while booleans and ints are written bare. With all defaults the
     * output is
     * {"hasaudio":true,"hasvideo":true,"nickname":"","publishstate":0,"candraw":false,"role":2,"giftnumber":0,"raisehand":false},
     * where raisehand is false because a Java boolean field defaults to it.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"hasaudio\":").append(hasaudio);
        sb.append(",\"hasvideo\":").append(hasvideo);
        sb.append(",\"nickname\":\"").append(nickname).append('"');
        sb.append(",\"publishstate\":").append(publishstate);
        sb.append(",\"candraw\":").append(candraw);
        sb.append(",\"role\":").append(role);
        sb.append(",\"giftnumber\":").append(giftnumber);
        sb.append(",\"raisehand\":").append(raisehand);
        sb.append('}');
        return sb.toString();
    }

    public boolean isHasaudio() {
        return hasaudio;
    }

    public void setHasaudio(boolean hasaudio) {
        this.hasaudio = hasaudio;
    }

    public boolean isHasvideo() {
        return hasvideo;
    }

    public void setHasvideo(boolean hasvideo) {
        this.hasvideo = hasvideo;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * A null nickname is accepted and then prints as null inside quotes in toString.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPublishstate() {
        return publishstate;
    }

    public void setPublishstate(int publishstate) {
        this.publishstate = publishstate;
    }

    public boolean isCandraw() {
        return candraw;
    }

    public void setCandraw(boolean candraw) {
        this.candraw = candraw;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getGiftnumber() {
        return giftnumber;
    }

    public void setGiftnumber(int giftnumber) {
        this.giftnumber = giftnumber;
    }

    public boolean isRaisehand() {
        return raisehand;
    }

    public void setRaisehand(boolean raisehand) {
        this.raisehand = raisehand;
    }
}
