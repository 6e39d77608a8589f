/*
 * Holds one classroom participant: a name, an id, a serial, a stream address, an integer room role
 * and a nested UserProperties, and renders them as a JSON-style string. Equality is keyed on
 * receiveid and roomrole, and the hash uses receiveid alone. As a result, beans with the same id
 * and role collapse into one entry in hash-based collections. The properties object is created the
 * first time its getter is called.
 */
package com.elbedor.manage.classroom.model;

public class RoomUserBean {
    private String firstname;
    private String receiveid;
    /**
     * Stays -1 until setRoomrole runs, and equals compares it, so a bean with no role set only
     * equals another bean with no role set and the same receiveid.
     */
    private int roomrole = -1;
    private String serial;
    private String streams;
    private UserProperties properties;


    // firstname	姓名
    //receiveid	用户ID
    // roomrole	用户角色
    //streams	拉流地址
    //properties.	用户属性
    //hasaudio	是否开启麦克风
    //hasvideo	是否开启摄像头
    //nickname	昵称
    //publishstate	发布流状态
    //candraw	是否开启白板权限（白板的操作权限）
    //role	用户在教室中的角色
    //giftnumber	礼物数量
    //raisehand	是否在举手发言状态

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"firstname\":\"").append(firstname).append('"');
        sb.append(",\"receiveid\":\"").append(receiveid).append('"');
        sb.append(",\"serial\":\"").append(serial).append('"');
        sb.append(",\"roomrole\":\"").append(roomrole).append('"');
        // Reads the field directly, so unlike getProperties it creates nothing; a null properties
        // prints as a bare null, and otherwise UserProperties.toString supplies the nested object.
        sb.append(",\"properties\":").append(properties);
        sb.append(",\"streams\":\"").append(streams).append('"');
        sb.append('}');
        return sb.toString();
    }

    public String getStreams() {
        return streams;
    }

    public void setStreams(String streams) {
        this.streams = streams;
    }

    /**
     * Creates a default UserProperties on first call so callers can chain setters without a null
     * check; the same instance comes back afterwards until setProperties replaces it.
     */
    public UserProperties getProperties() {
        if (properties == null) {
            properties = new UserProperties();
        }
        return properties;
    }

    public void setProperties(UserProperties properties) {
        this.properties = properties;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getReceiveid() {
        return receiveid;
    }

    public void setReceiveid(String receiveid) {
        this.receiveid = receiveid;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public int getRoomrole() {
        return roomrole;
    }

    public void setRoomrole(int roomrole) {
        this.roomrole = roomrole;
    }


    /**
     * Requires receiveid to be set on this bean, since it is dereferenced before comparing; roles
     * must match too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RoomUserBean that = (RoomUserBean) o;
        return receiveid.equals(that.receiveid) &&
                roomrole == that.roomrole;
    }

    /**
     * Beans that are equal always share receiveid, so hashing it alone stays consistent with
     * equals, while the same id with different roles merely shares a bucket.
     */
    @Override
    public int hashCode() {
        return receiveid.hashCode();
    }
}
