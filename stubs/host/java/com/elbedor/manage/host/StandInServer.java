/*
 * Stand-in for the app's backend, which can't be had here: a small working replacement of the
 * endpoints of http/ApiService and classroom/api/RoomApi (under /WYClientAPI/ and /ClientAPI/), the
 * file addresses (/files/...) and, through RoomServer, the room WebSocket (/room...). It answers in
 * the JSON shapes of the app's beans, with state loaded from standin-data.json and kept in memory:
 * it checks password hashes, issues SMS codes (written to its log, the SMS being a device), knows the
 * signed-in user by a session cookie (a newer sign-in of the account ends the older session, whose
 * next request answers 1001), and stores what is sent (profile, homework, exam answers, watches).
 */
package com.elbedor.manage.host;

import com.elbedor.manage.http.base.Api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;
import okio.Okio;

public class StandInServer {
    private static final String SESSION = "SESSION";
    private static final int PAGE_SIZE = 5;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Sign-in calls: they work whatever session the request carries. */
    private static final Set<String> SIGN_IN = new HashSet<>(Arrays.asList(
            "checkUserPwd", "checkUserByCode", "autoLogin", "sendSMS", "resetpwd"));

    public final RoomServer rooms = new RoomServer();

    private final MockWebServer server = new MockWebServer();
    private final List<String> log = new ArrayList<>();
    private final Random random = new Random();
    private final JsonObject version;
    private final List<JsonObject> accounts = new ArrayList<>();
    private final List<JsonObject> roomList = new ArrayList<>();
    private final Map<String, JsonObject> files = new HashMap<>();
    private final Map<String, JsonObject> questions = new HashMap<>();
    private final Map<String, JsonObject> exams = new HashMap<>();
    private final List<JsonObject> homework = new ArrayList<>();
    /** homework id + "/" + user id -> the student's answers in question order */
    private final Map<String, List<String>> homeworkAnswers = new HashMap<>();
    /** session token -> user id; user id -> its current token; tokens ended by a newer sign-in */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> current = new HashMap<>();
    private final Set<String> taken = new HashSet<>();
    /** account -> SMS code not yet used */
    private final Map<String, String> codes = new HashMap<>();
    /** saved exam answer sheets, oldest first */
    private final List<JsonObject> sheets = new ArrayList<>();
    /** path -> bytes of uploaded avatars */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private String base;
    private String issued;

    public StandInServer() {
        JsonObject data;
        try (InputStream in = resource("standin-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        version = data.getAsJsonObject("version");
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            // the app sends userpwd = MD5(MD5(password) + MD5(account)); the data keeps MD5(password)
            account.addProperty("userpwd", md5(s(account, "password") + md5(s(account, "account"))));
            accounts.add(account);
        }
        for (JsonElement e : data.getAsJsonArray("files")) {
            files.put(s(e.getAsJsonObject(), "fileid"), e.getAsJsonObject());
        }
        LocalDate today = LocalDate.now();
        for (JsonElement e : data.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            LocalDate date;
            if (room.has("days")) {
                date = today.plusDays(room.remove("days").getAsInt());
            } else {
                LocalDate month = today.plusMonths(room.remove("month").getAsInt());
                date = month.withDayOfMonth(Math.min(room.remove("day").getAsInt(), month.lengthOfMonth()));
            }
            LocalDateTime start = date.atTime(LocalTime.parse(room.remove("time").getAsString()));
            room.addProperty("starttime", start.format(TIME));
            room.addProperty("endtime", start.plusMinutes(Long.parseLong(s(room, "duration"))).format(TIME));
            roomList.add(room);
        }
        roomList.sort(Comparator.comparing(room -> s(room, "starttime")));
        for (JsonElement e : data.getAsJsonArray("questions")) {
            questions.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("exams")) {
            exams.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("homework")) {
            JsonObject work = e.getAsJsonObject();
            homework.add(work);
            if (work.has("answers")) {
                for (Map.Entry<String, JsonElement> done : work.remove("answers").getAsJsonObject().entrySet()) {
                    homeworkAnswers.put(s(work, "id") + "/" + done.getKey(), strings(done.getValue().getAsJsonArray()));
                }
            }
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/room")) {
                    return rooms.upgrade(request);
                }
                return handle(request);
            }
        });
    }

    public String start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        base = "http://127.0.0.1:" + server.getPort();
        System.setProperty(Api.SERVER_PROPERTY, base);
        log("serving on " + base);
        return base;
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Makes getversion answer this as the newest version (the data file has V2.1.0). */
    public synchronized void setVersion(String name) {
        version.addProperty("version", name);
    }

    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    private synchronized void log(String line) {
        log.add(line);
        System.out.println("[stand-in] " + line);
    }

    private synchronized MockResponse handle(RecordedRequest r) {
        String path = r.getRequestUrl().encodedPath();
        if (!path.startsWith("/WYClientAPI/") && !path.startsWith("/ClientAPI/")) {
            return file(path);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> q = params(r);
        String token = cookie(r);
        JsonObject user = byId(sessions.get(token));
        JsonObject answer;
        if (!SIGN_IN.contains(name) && taken.contains(token)) {
            answer = fail("1001", "您的账号已在别处登录");
        } else if (!SIGN_IN.contains(name) && !name.equals("getversion") && user == null) {
            answer = fail("1", "请先登录");
        } else {
            answer = answer(name, r, q, user, token);
        }
        log(r.getMethod() + " " + path + " -> " + s(answer, "result") + " " + s(answer, "message"));
        MockResponse response = new MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(answer.toString());
        if (issued != null) {
            response.addHeader("Set-Cookie", SESSION + "=" + issued + "; Path=/; HttpOnly");
            issued = null;
        }
        return response;
    }

    private JsonObject answer(String name, RecordedRequest r, Map<String, String> q, JsonObject user, String token) {
        JsonObject account = byAccount(q.get("account"));
        switch (name) {
            case "checkUserPwd":
                if (account == null || !s(account, "userpwd").equals(q.get("userpwd"))) {
                    return fail("1", "账号或密码错误");
                }
                return signIn(account);
            case "autoLogin":
                return account == null ? fail("1", "账号不存在") : signIn(account);
            case "sendSMS": {
                if (account == null) {
                    return fail("1", "该手机号未注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(q.get("account"), code);
                log("SMS code for " + q.get("account") + ": " + code);
                return ok("验证码已发送");
            }
            case "checkUserByCode":
            case "resetpwd": {
                if (account == null) {
                    return fail("1", "该手机号未注册");
                }
                String code = codes.get(q.get("account"));
                if (code == null || !code.equals(q.get("verification"))) {
                    return fail("1", "验证码错误");
                }
                codes.remove(q.get("account"));
                if (name.equals("checkUserByCode")) {
                    return signIn(account);
                }
                // pwd arrives as the app hashes it for sign-in: MD5(MD5(password) + MD5(account))
                account.addProperty("userpwd", q.get("pwd"));
                return ok("密码重置成功");
            }
            case "logout":
                sessions.remove(token);
                current.remove(s(user, "userid"));
                return ok("已退出登录");
            case "getversion": {
                JsonObject o = ok("");
                for (Map.Entry<String, JsonElement> e : version.entrySet()) {
                    o.add(e.getKey(), e.getValue());
                }
                o.addProperty("update", base + s(version, "update"));
                return o;
            }
            case "updateUserinfo":
                return updateUserinfo(r, user);
            case "searchRoom":
                return r.getMethod().equals("GET") ? roomDays(q) : dayRooms(q);
            case "getAllClassRecord":
                return classRecords(q);
            case "getClassRecord":
                return classRecord(q.get("serial"));
            case "updateRecordInfo":
                for (JsonObject room : roomList) {
                    for (JsonObject record : objects(room.getAsJsonArray("recordings"))) {
                        if (s(record, "fileid").equals(q.get("fileid"))) {
                            record.addProperty("watchcount", String.valueOf(Integer.parseInt(s(record, "watchcount")) + 1));
                            return ok("");
                        }
                    }
                }
                return fail("1", "视频不存在");
            case "getRoomFile": {
                JsonObject room = room(q.get("serial"));
                if (room == null) {
                    return fail("1", "课室不存在");
                }
                JsonArray list = new JsonArray();
                for (String id : strings(room.getAsJsonArray("files"))) {
                    list.add(files.get(id));
                }
                JsonObject o = ok("");
                o.add("roomfile", list);
                return o;
            }
            case "getHomework": {
                JsonArray list = new JsonArray();
                for (JsonObject work : homework) {
                    boolean done = homeworkAnswers.containsKey(s(work, "id") + "/" + s(user, "userid"));
                    if (assigned(work, user) && done == "1".equals(q.get("iscomplete"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", s(work, "id"));
                        item.addProperty("name", s(work, "name"));
                        list.add(item);
                    }
                }
                JsonObject o = ok("");
                o.add("data", list);
                return o;
            }
            case "getHomeworkQuestions":
                return homeworkQuestions(q.get("id"), user);
            case "submitHomework":
                return submitHomework(q, user);
            case "checkroom":
                return checkroom(q);
            case "getQuestionsDetail": {
                List<String> ids = new ArrayList<>();
                for (String id : q.get("ids").split(",")) {
                    if ("1".equals(q.get("isgroup"))) {
                        if (exams.containsKey(id)) {
                            ids.addAll(strings(exams.get(id).getAsJsonArray("questions")));
                        }
                    } else if (questions.containsKey(id)) {
                        ids.add(id);
                    }
                }
                if (ids.isEmpty()) {
                    return fail("1", "习题不存在");
                }
                JsonArray list = new JsonArray();
                for (String id : ids) {
                    list.add(question(id));
                }
                JsonObject o = ok("");
                o.add("data", list);
                return o;
            }
            case "saveQuestionData":
                return saveQuestionData(JsonParser.parseString(q.get("data")).getAsJsonObject());
            case "getStudentAnswer": {
                JsonObject sheet = null;
                for (JsonObject each : sheets) {
                    if (s(each, "userid").equals(q.get("userid")) && s(each, "serial").equals(q.get("serial"))) {
                        sheet = each;
                    }
                }
                if (sheet == null) {
                    return fail("1", "没有答题记录");
                }
                JsonArray list = new JsonArray();
                List<String> ids = strings(sheet.getAsJsonArray("questions"));
                for (int i = 0; i < ids.size(); i++) {
                    String given = sheet.getAsJsonArray("answers").get(i).getAsString();
                    JsonObject question = question(ids.get(i));
                    JsonArray checked = new JsonArray();
                    for (char c : given.toCharArray()) {
                        checked.add(String.valueOf(c));
                    }
                    question.add("checkedAnswer", checked);
                    question.addProperty("studentAnswer", given);
                    question.addProperty("studentAnswerCorrect", !given.isEmpty() && given.equals(s(question, "answerOrigin")));
                    list.add(question);
                }
                JsonObject o = ok("");
                o.add("data", list);
                return o;
            }
            case "getQuestionData":
                return questionData(q.get("id"));
            default:
                return fail("1", "未知的请求 " + name);
        }
    }

    private JsonObject signIn(JsonObject account) {
        String userid = s(account, "userid");
        String token = UUID.randomUUID().toString();
        String older = current.put(userid, token);
        if (older != null) {
            sessions.remove(older);
            taken.add(older);
        }
        sessions.put(token, userid);
        issued = token;
        JsonObject o = ok("登录成功");
        addUser(o, account);
        return o;
    }

    private void addUser(JsonObject o, JsonObject account) {
        for (String key : new String[]{"userid", "account", "firstname", "userroleid"}) {
            o.addProperty(key, s(account, key));
        }
        o.addProperty("userico", base + s(account, "userico"));
    }

    /** Multipart from CommonUtils.getBuilder (part "userico", a file) or getNicknameBuild (part "firstname"). */
    private JsonObject updateUserinfo(RecordedRequest r, JsonObject user) {
        String type = r.getHeader("Content-Type");
        ByteString body = new Buffer().writeUtf8("\r\n").write(r.getBody().clone().readByteString()).readByteString();
        ByteString delimiter = ByteString.encodeUtf8("\r\n--" + type.substring(type.indexOf("boundary=") + 9));
        boolean changed = false;
        int at = body.indexOf(delimiter);
        while (at >= 0 && !body.substring(at + delimiter.size(), at + delimiter.size() + 2).utf8().equals("--")) {
            int start = at + delimiter.size() + 2;
            int end = body.indexOf(delimiter, start);
            ByteString part = body.substring(start, end);
            int split = part.indexOf(ByteString.encodeUtf8("\r\n\r\n"));
            String headers = part.substring(0, split).utf8();
            ByteString content = part.substring(split + 4);
            if (headers.contains("name=\"firstname\"")) {
                user.addProperty("firstname", content.utf8());
                changed = true;
            } else if (headers.contains("name=\"userico\"")) {
                String filename = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                String path = "/files/upload/" + s(user, "userid") + "-" + (uploads.size() + 1)
                        + filename.substring(Math.max(0, filename.lastIndexOf('.')));
                uploads.put(path, content.toByteArray());
                user.addProperty("userico", path);
                changed = true;
            }
            at = end;
        }
        if (!changed) {
            return fail("1", "没有要修改的资料");
        }
        JsonObject o = ok("修改成功");
        JsonObject u = new JsonObject();
        addUser(u, user);
        o.add("user", u);
        return o;
    }

    /** GET searchRoom: the days (unpadded) of the month that have rooms for the role. */
    private JsonObject roomDays(Map<String, String> q) {
        TreeSet<Integer> days = new TreeSet<>();
        for (JsonObject room : roomList) {
            LocalDateTime start = LocalDateTime.parse(s(room, "starttime"), TIME);
            if (forRole(room, q.get("userroleid")) && String.valueOf(start.getYear()).equals(q.get("year"))
                    && String.valueOf(start.getMonthValue()).equals(q.get("month"))) {
                days.add(start.getDayOfMonth());
            }
        }
        JsonArray list = new JsonArray();
        for (int day : days) {
            list.add(String.valueOf(day));
        }
        JsonObject o = ok("");
        o.add("data", list);
        return o;
    }

    /** POST searchRoom: the role's rooms of that day. */
    private JsonObject dayRooms(Map<String, String> q) {
        JsonArray list = new JsonArray();
        for (JsonObject room : roomList) {
            LocalDateTime start = LocalDateTime.parse(s(room, "starttime"), TIME);
            if (forRole(room, q.get("userroleid")) && String.valueOf(start.getYear()).equals(q.get("year"))
                    && String.valueOf(start.getMonthValue()).equals(q.get("month"))
                    && String.valueOf(start.getDayOfMonth()).equals(q.get("day"))) {
                list.add(roomBean(room));
            }
        }
        JsonObject o = ok("");
        o.add("data", list);
        return o;
    }

    /** The role's replay rooms (classtype 2) whose room label is the type, newest first, in pages. */
    private JsonObject classRecords(Map<String, String> q) {
        List<JsonObject> found = new ArrayList<>();
        for (int i = roomList.size() - 1; i >= 0; i--) {
            JsonObject room = roomList.get(i);
            if (forRole(room, q.get("userroleid")) && "2".equals(s(room, "classtype"))
                    && s(room, "roomlabel").equals(q.get("type"))) {
                found.add(room);
            }
        }
        int page = Integer.parseInt(q.get("page"));
        JsonObject o = ok("");
        o.addProperty("totalPage", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        if (page >= 1 && (page - 1) * PAGE_SIZE < found.size()) {
            JsonArray list = new JsonArray();
            for (JsonObject room : found.subList((page - 1) * PAGE_SIZE, Math.min(found.size(), page * PAGE_SIZE))) {
                list.add(roomBean(room));
            }
            o.add("data", list);
        }
        return o;
    }

    private JsonObject classRecord(String serial) {
        JsonObject room = room(serial);
        if (room == null) {
            return fail("1", "课室不存在");
        }
        JsonObject teacher = byId(s(room, "userid"));
        JsonObject info = new JsonObject();
        info.addProperty("serial", serial);
        info.addProperty("roomname", s(room, "roomname"));
        info.addProperty("descrip", s(room, "description"));
        info.addProperty("newstarttime", s(room, "starttime"));
        info.addProperty("firstname", s(teacher, "firstname"));
        info.addProperty("userico", base + s(teacher, "userico"));
        JsonObject o = ok("");
        o.add("roominfo", info);
        o.add("recordinfo", room.has("recordings") ? room.get("recordings") : new JsonArray());
        return o;
    }

    private JsonObject homeworkQuestions(String id, JsonObject user) {
        JsonObject work = homework(id, user);
        if (work == null) {
            return fail("1", "作业不存在");
        }
        JsonArray list = new JsonArray();
        for (String qid : strings(work.getAsJsonArray("questions"))) {
            list.add(question(qid));
        }
        JsonObject data = new JsonObject();
        data.add("questions", list);
        List<String> done = homeworkAnswers.get(id + "/" + s(user, "userid"));
        if (done != null) {
            JsonArray answers = new JsonArray();
            for (String answer : done) {
                answers.add(answer);
            }
            data.add("studentAnswers", answers);
        }
        JsonObject o = ok("");
        o.add("data", data);
        return o;
    }

    /** answers and questionids are comma separated, one entry per question (ActivityWorkDetails). */
    private JsonObject submitHomework(Map<String, String> q, JsonObject user) {
        JsonObject work = homework(q.get("id"), user);
        if (work == null) {
            return fail("1", "作业不存在");
        }
        String[] answers = q.get("answers").split(",", -1);
        String[] ids = q.get("questionids").split(",", -1);
        if (answers.length != ids.length) {
            return fail("1", "答案与习题数量不符");
        }
        List<String> inOrder = new ArrayList<>();
        for (String qid : strings(work.getAsJsonArray("questions"))) {
            int i = Arrays.asList(ids).indexOf(qid);
            inOrder.add(i < 0 ? "" : answers[i]);
        }
        homeworkAnswers.put(q.get("id") + "/" + s(user, "userid"), inOrder);
        return ok("提交成功");
    }

    /** ClientAPI/checkroom: the room, the user's role in it (0 teacher, 2 student) and its users. */
    private JsonObject checkroom(Map<String, String> q) {
        JsonObject room = room(q.get("serial"));
        if (room == null) {
            return fail("1", "课室不存在");
        }
        String userid = q.get("userid");
        boolean teacher = s(room, "userid").equals(userid);
        List<String> members = room.has("members") ? strings(room.getAsJsonArray("members")) : new ArrayList<>();
        if (!teacher && !members.contains(userid)) {
            return fail("1", "您不是该课室的学员");
        }
        if ("1".equals(s(room, "passwordrequired")) && !s(room, "confuserpwd").equals(q.get("password"))) {
            return fail("1", "课室密码错误");
        }
        if (teacher) {
            members.add(userid);
        }
        JsonArray users = new JsonArray();
        for (String id : members) {
            JsonObject user = new JsonObject();
            user.addProperty("receiveid", id);
            user.addProperty("firstname", s(byId(id), "firstname"));
            user.addProperty("serial", s(room, "serial"));
            users.add(user);
        }
        JsonObject o = ok("");
        JsonObject bean = roomBean(room);
        bean.addProperty("roomtype", Integer.parseInt(s(room, "roomtype")));
        o.add("room", bean);
        o.addProperty("roomrole", teacher ? 0 : 2);
        o.add("roomuser", users);
        return o;
    }

    /** WYClientAPI/saveQuestionData: a RoomAnswerBean; keeps each question's studentAnswer. */
    private JsonObject saveQuestionData(JsonObject bean) {
        JsonObject sheet = new JsonObject();
        sheet.addProperty("id", String.valueOf(sheets.size() + 1));
        sheet.addProperty("userid", s(bean, "userid"));
        sheet.addProperty("username", s(bean, "username"));
        sheet.addProperty("serial", s(bean, "serial"));
        JsonArray ids = new JsonArray();
        JsonArray answers = new JsonArray();
        for (JsonObject question : objects(bean.getAsJsonArray("answers"))) {
            ids.add(s(question, "id"));
            answers.add(question.has("studentAnswer") ? s(question, "studentAnswer") : "");
        }
        sheet.add("questions", ids);
        sheet.add("answers", answers);
        sheets.add(sheet);
        JsonObject o = ok("提交成功");
        o.addProperty("data", s(sheet, "id"));
        return o;
    }

    /**
     * WYClientAPI/getQuestionData: id is a saved sheet's id; the exam is that sheet's room and
     * questions. Every student's latest sheet of it, and the right answers.
     */
    private JsonObject questionData(String id) {
        JsonObject sheet = null;
        for (JsonObject each : sheets) {
            if (s(each, "id").equals(id)) {
                sheet = each;
            }
        }
        if (sheet == null) {
            return fail("1", "答题记录不存在");
        }
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject each : sheets) {
            if (s(each, "serial").equals(s(sheet, "serial")) && each.get("questions").equals(sheet.get("questions"))) {
                latest.put(s(each, "userid"), each);
            }
        }
        JsonArray students = new JsonArray();
        for (JsonObject each : latest.values()) {
            JsonObject student = new JsonObject();
            student.addProperty("username", s(each, "username"));
            JsonArray answers = new JsonArray();
            for (JsonElement answer : each.getAsJsonArray("answers")) {
                JsonObject item = new JsonObject();
                item.add("studentAnswer", answer);
                answers.add(item);
            }
            student.add("answers", answers);
            students.add(student);
        }
        JsonArray correct = new JsonArray();
        for (String qid : strings(sheet.getAsJsonArray("questions"))) {
            JsonObject question = question(qid);
            if (question != null) {
                // the answer key, written as the answer it expects
                question.addProperty("studentAnswer", s(question, "answerOrigin"));
            }
            correct.add(question);
        }
        JsonObject data = new JsonObject();
        data.add("studentAnswers", students);
        data.add("correctAnswer", correct);
        JsonObject o = ok("");
        o.add("data", data);
        return o;
    }

    /** A question as QuestionsBean reads it: answer as the list of right option names, answerOrigin as given. */
    private JsonObject question(String id) {
        JsonObject data = questions.get(id);
        if (data == null) {
            return null;
        }
        JsonObject question = data.deepCopy();
        JsonArray names = new JsonArray();
        for (char c : s(data, "answer").toCharArray()) {
            names.add(String.valueOf(c));
        }
        question.add("answer", names);
        question.addProperty("answerOrigin", s(data, "answer"));
        return question;
    }

    /** The room as RoomBean reads it: the data's fields without the stand-in's own, and the teacher's name. */
    private JsonObject roomBean(JsonObject room) {
        JsonObject bean = room.deepCopy();
        for (String key : new String[]{"roles", "members", "files", "recordings"}) {
            bean.remove(key);
        }
        bean.addProperty("firstname", s(byId(s(room, "userid")), "firstname"));
        return bean;
    }

    private MockResponse file(String path) {
        byte[] bytes = uploads.get(path);
        if (bytes == null && path.startsWith("/files/")) {
            try (InputStream in = resource(path.substring(1))) {
                bytes = in == null ? null : Okio.buffer(Okio.source(in)).readByteArray();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        log("GET " + path + (bytes == null ? " -> 404" : " -> " + bytes.length + " bytes"));
        if (bytes == null) {
            return new MockResponse().setResponseCode(404);
        }
        String extension = path.substring(path.lastIndexOf('.') + 1);
        String type = extension.equals("png") ? "image/png" : extension.equals("jpg") ? "image/jpeg"
                : extension.equals("txt") ? "text/plain; charset=utf-8" : extension.equals("mp4") ? "video/mp4"
                : extension.equals("mp3") ? "audio/mpeg" : extension.equals("pdf") ? "application/pdf"
                : "application/octet-stream";
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(bytes));
    }

    private JsonObject room(String serial) {
        for (JsonObject room : roomList) {
            if (s(room, "serial").equals(serial)) {
                return room;
            }
        }
        return null;
    }

    private JsonObject homework(String id, JsonObject user) {
        for (JsonObject work : homework) {
            if (s(work, "id").equals(id) && assigned(work, user)) {
                return work;
            }
        }
        return null;
    }

    private static boolean assigned(JsonObject work, JsonObject user) {
        return strings(work.getAsJsonArray("students")).contains(s(user, "userid"));
    }

    private static boolean forRole(JsonObject room, String userroleid) {
        return strings(room.getAsJsonArray("roles")).contains(userroleid);
    }

    private JsonObject byAccount(String account) {
        for (JsonObject each : accounts) {
            if (s(each, "account").equals(account)) {
                return each;
            }
        }
        return null;
    }

    private JsonObject byId(String userid) {
        for (JsonObject each : accounts) {
            if (s(each, "userid").equals(userid)) {
                return each;
            }
        }
        return null;
    }

    /** Query parameters and, for a form post, its fields. */
    private static Map<String, String> params(RecordedRequest r) {
        Map<String, String> q = new HashMap<>();
        HttpUrl url = r.getRequestUrl();
        String type = r.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            url = HttpUrl.parse("http://form/?" + r.getBody().clone().readUtf8());
        }
        for (HttpUrl each : new HttpUrl[]{url, r.getRequestUrl()}) {
            for (String name : each.queryParameterNames()) {
                q.put(name, each.queryParameter(name));
            }
        }
        return q;
    }

    private static String cookie(RecordedRequest r) {
        String header = r.getHeader("Cookie");
        if (header != null) {
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(SESSION)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static JsonObject ok(String message) {
        return fail("0", message);
    }

    private static JsonObject fail(String result, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("message", message);
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsString());
        }
        return list;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static InputStream resource(String name) {
        return StandInServer.class.getClassLoader().getResourceAsStream(name);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
