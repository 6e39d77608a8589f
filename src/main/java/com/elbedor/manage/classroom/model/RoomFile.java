package com.elbedor.manage.classroom.model;

/**
 * A file of the room, as IClassRoomManagerCbk.roomFileInfo hands them on; the classroom screen
 * reads none of its fields.
 */
public class RoomFile {
}
