package com.sylania.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

/**
 * The stand-in school server's endpoints for leaves, grievances, notices, notifications, events, chat, galleries, salaries, fees, banks and buses.
 */
final class OfficeEndpoints {

    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("d-M-uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter SHOWN_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    /** The servers whose seed files (notice and event documents, gallery images) are made. */
    private static final Set<SchoolServer> PREPARED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private OfficeEndpoints() {
    }

    static void register(SchoolServer school) {
        registerLeaves(school);
        registerBoards(school);
        registerChat(school);
        registerGalleries(school);
        registerSalaries(school);
        registerFees(school);
        registerBuses(school);
    }

    // Leaves

    private static void registerLeaves(SchoolServer school) {
        route(school, "leaveMaster.php", r -> list(school, school.array(rows(school, "leave_types")), "No leave types"));

        // The student's call sends stud_id; the teacher's sends only user_type "T".
        route(school, "getHigherAuthority.php", r -> {
            if (r.get("user_type").equals("S") && student(school, r.getInt("stud_id")) == null) {
                return school.fail("No such student");
            }
            JsonArray rows = authorities(school, r.get("user_type"), r.getInt("stud_id"));
            return rows == null ? school.fail("Unknown user type") : list(school, rows, "No higher authority");
        });

        // Student ("S", user_id = stu_id) and teacher ("T", user_id = emp_id) requests; dates as "d-M-yyyy".
        route(school, "leaveRequest.php", r -> {
            String type = r.get("user_type");
            JsonObject requester = type.equals("S") ? student(school, r.getInt("user_id"))
                    : type.equals("T") ? teacher(school, r.getInt("user_id")) : null;
            if (requester == null) {
                return school.failText("No such " + (type.equals("T") ? "teacher" : "student"));
            }
            JsonArray authorities = authorities(school, type, r.getInt("user_id"));
            JsonObject authority = null;
            for (JsonElement row : authorities) {
                if (i(row.getAsJsonObject(), "user_id") == r.getInt("higher_authority")) {
                    authority = school.find("users", "uid", r.getInt("higher_authority"));
                }
            }
            JsonObject leaveType = null;
            for (JsonObject row : rows(school, "leave_types")) {
                if (s(row, "leave_type").equalsIgnoreCase(r.get("leave_type"))) {
                    leaveType = row;
                }
            }
            LocalDate start = date(r.get("start_date"));
            LocalDate end = date(r.get("end_date"));
            String refused = authority == null ? "Pick a higher authority from the list"
                    : i(authority, "uid") == i(requester, "user_id") ? "You can't send a leave request to yourself"
                    : leaveType == null ? "Pick a leave type from the list"
                    : r.get("leave_reason").isEmpty() ? "Please enter the reason"
                    : start == null || end == null ? "Dates must be given as day-month-year"
                    : start.isBefore(LocalDate.now()) ? "The start date has passed"
                    : end.isBefore(start) ? "The end date is before the start date" : null;
            for (JsonObject leave : leavesOf(school, type, r.getInt("user_id"))) {
                if (refused == null && !s(leave, "status").equals("Rejected") && !LocalDate.parse(s(leave, "start_date")).isAfter(end)
                        && !LocalDate.parse(s(leave, "end_date")).isBefore(start)) {
                    refused = "A leave for these dates is already requested";
                }
            }
            if (refused != null) {
                return school.failText(refused);
            }
            JsonObject leave = new JsonObject();
            leave.addProperty("leave_id", school.nextId("leaves", "leave_id"));
            leave.addProperty("user_type", type);
            leave.addProperty("user_id", r.getInt("user_id"));
            leave.addProperty("higher_authority", r.getInt("higher_authority"));
            leave.addProperty("leave_type", s(leaveType, "leave_type"));
            leave.addProperty("leave_reason", r.get("leave_reason"));
            leave.addProperty("start_date", start.toString());
            leave.addProperty("end_date", end.toString());
            leave.addProperty("status", "Pending");
            leave.addProperty("approve_remarks", "");
            leave.addProperty("total_days", ChronoUnit.DAYS.between(start, end) + 1);
            leave.addProperty("created_date", now());
            school.table("leaves").add(leave);
            notify(school, i(authority, "uid"), "E", "Leave request", name(type, requester) + " asks for "
                    + s(leaveType, "leave_type").toLowerCase() + " from " + start.format(SHOWN_DATE) + " to "
                    + end.format(SHOWN_DATE) + ".");
            return done(school, "Leave request sent to " + s(authority, "name"));
        });

        // type "S" with the uid of a student (its leaves) or of a parent (the children's), "E" with a teacher's uid.
        route(school, "leaveStatus.php", r -> {
            JsonObject user = school.find("users", "uid", r.getInt("uid"));
            if (user == null) {
                return school.fail("No such user");
            }
            String key = r.get("type") + s(user, "type");
            List<JsonObject> leaves = new ArrayList<>();
            if (key.equals("ET")) {
                leaves.addAll(leavesOf(school, "T", i(user, "teacher_id")));
            } else if (key.equals("SS")) {
                leaves.addAll(leavesOf(school, "S", i(user, "stud_id")));
            } else if (key.equals("SP")) {
                for (JsonObject child : school.where("students", "parent_uid", i(user, "uid"))) {
                    leaves.addAll(leavesOf(school, "S", i(child, "stu_id")));
                }
            } else {
                return school.fail("No leaves for this user type");
            }
            leaves.sort((a, b) -> s(b, "created_date").compareTo(s(a, "created_date")));
            JsonArray rows = new JsonArray();
            for (JsonObject leave : leaves) {
                JsonObject row = pick(leave, "leave_id", "leave_type", "leave_reason", "start_date", "end_date", "status",
                        "approve_remarks", "total_days", "created_date");
                if (key.startsWith("S")) {
                    row.addProperty("stu_name", s(student(school, i(leave, "user_id")), "stu_name"));
                }
                rows.add(row);
            }
            return list(school, rows, "No leave requests yet");
        });

        route(school, "deleteLeave.php", r -> {
            JsonObject leave = school.find("leaves", "leave_id", r.getInt("leave_id"));
            if (leave == null) {
                return school.failText("No such leave");
            }
            if (LocalDate.parse(s(leave, "start_date")).isBefore(LocalDate.now())) {
                return school.failText("This leave has already started and can't be deleted");
            }
            school.table("leaves").remove(leave);
            return done(school, "Leave deleted");
        });

        // The students' leave requests sent to the teacher (teacher_id = emp_id).
        route(school, "approveLeave.php", r -> {
            JsonObject teacher = teacher(school, r.getInt("teacher_id"));
            if (teacher == null) {
                return school.fail("No such teacher");
            }
            List<JsonObject> leaves = new ArrayList<>();
            for (JsonObject leave : school.where("leaves", "higher_authority", i(teacher, "user_id"))) {
                if (s(leave, "user_type").equals("S")) {
                    leaves.add(leave);
                }
            }
            leaves.sort((a, b) -> s(b, "created_date").compareTo(s(a, "created_date")));
            JsonArray rows = new JsonArray();
            for (JsonObject leave : leaves) {
                JsonObject row = pick(leave, "leave_id", "user_id", "leave_type", "leave_reason", "start_date", "end_date",
                        "approve_remarks", "total_days", "created_date");
                row.addProperty("stu_name", s(student(school, i(leave, "user_id")), "stu_name"));
                row.addProperty("leave_status_label", s(leave, "status"));
                rows.add(row);
            }
            return list(school, rows, "No leave requests from students");
        });

        // status 1 accepts, 0 declines (with a remark); user_id is the student's id from the list.
        route(school, "approveRejectLeave.php", r -> {
            JsonObject leave = school.find("leaves", "leave_id", r.getInt("leave_id"));
            JsonObject teacher = teacher(school, r.getInt("teacher_id"));
            String status = r.get("status");
            String refused = leave == null || !s(leave, "user_type").equals("S") || i(leave, "user_id") != r.getInt("user_id")
                    ? "No such leave request"
                    : teacher == null || i(leave, "higher_authority") != i(teacher, "user_id") ? "This leave request was not sent to you"
                    : !s(leave, "status").equals("Pending") ? "This leave is already " + s(leave, "status").toLowerCase()
                    : !status.equals("1") && !status.equals("0") ? "Unknown status"
                    : status.equals("0") && r.get("remark").isEmpty() ? "Please give a remark" : null;
            if (refused != null) {
                return school.failText(refused);
            }
            String label = status.equals("1") ? "Approved" : "Rejected";
            leave.addProperty("status", label);
            leave.addProperty("approve_remarks", r.get("remark"));
            JsonObject student = student(school, i(leave, "user_id"));
            String text = "Your " + s(leave, "leave_type").toLowerCase() + " from "
                    + LocalDate.parse(s(leave, "start_date")).format(SHOWN_DATE) + " to "
                    + LocalDate.parse(s(leave, "end_date")).format(SHOWN_DATE) + " was " + label.toLowerCase() + ".";
            notify(school, i(student, "user_id"), "S", "Leave " + label.toLowerCase(), text);
            if (i(student, "parent_uid") != 0) {
                notify(school, i(student, "parent_uid"), "S", "Leave " + label.toLowerCase(), s(student, "stu_name") + ": " + text);
            }
            return done(school, "Leave " + label.toLowerCase());
        });
    }

    /** The leave authorities a student ("S", the teachers of the student's class) or a teacher ("T") may ask; null for another type. */
    private static JsonArray authorities(SchoolServer school, String userType, int studentId) {
        JsonArray rows = new JsonArray();
        if (userType.equals("T")) {
            for (JsonObject row : school.where("higher_authorities", "user_type", "T")) {
                rows.add(pick(row, "user_id", "user_login_id"));
            }
            return rows;
        }
        if (!userType.equals("S")) {
            return null;
        }
        JsonObject student = student(school, studentId);
        if (student != null) {
            for (int empId : teachersOf(school, student)) {
                JsonObject teacher = teacher(school, empId);
                for (JsonObject row : school.where("higher_authorities", "user_type", "S")) {
                    if (i(row, "user_id") == i(teacher, "user_id")) {
                        rows.add(teacher.deepCopy());
                    }
                }
            }
        }
        return rows;
    }

    /** The emp_ids of the class teacher and the subject teachers of a student. */
    private static Set<Integer> teachersOf(SchoolServer school, JsonObject student) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject row : school.where("classes", "class_id", i(student, "class_id"))) {
            ids.add(i(row, "emp_id"));
        }
        for (JsonObject row : school.where("subjects", "std_id", i(student, "std_id"))) {
            ids.add(i(row, "emp_id"));
        }
        ids.removeIf(id -> teacher(school, id) == null);
        return ids;
    }

    private static List<JsonObject> leavesOf(SchoolServer school, String userType, int userId) {
        List<JsonObject> leaves = new ArrayList<>();
        for (JsonObject leave : school.where("leaves", "user_id", userId)) {
            if (s(leave, "user_type").equals(userType)) {
                leaves.add(leave);
            }
        }
        return leaves;
    }

    // Grievances, notices, notifications and events

    private static void registerBoards(SchoolServer school) {
        // A parent (user_id = uid) files for one of the children (stu_id).
        route(school, "addGrievance.php", r -> {
            String refused = guardianOf(school, r.getInt("user_id"), r.getInt("stu_id"));
            if (refused == null && (r.get("gr_title").isEmpty() || r.get("gr_detail").isEmpty())) {
                refused = "Please enter the title and the description";
            }
            if (refused != null) {
                return school.failText(refused);
            }
            JsonObject row = new JsonObject();
            row.addProperty("gr_id", school.nextId("grievances", "gr_id"));
            row.addProperty("user_id", r.getInt("user_id"));
            row.addProperty("user_type", s(school.find("users", "uid", r.getInt("user_id")), "type"));
            row.addProperty("stu_id", r.getInt("stu_id"));
            row.addProperty("gr_title", r.get("gr_title"));
            row.addProperty("gr_detail", r.get("gr_detail"));
            row.addProperty("reply_for", 0);
            row.addProperty("current_sem", 1);
            row.addProperty("created_at", now());
            row.addProperty("is_close", 0);
            row.addProperty("is_status", 1);
            school.table("grievances").add(row);
            return done(school, "Grievance submitted");
        });

        route(school, "viewGrievance.php", r -> {
            String refused = guardianOf(school, r.getInt("user_id"), r.getInt("stu_id"));
            if (refused != null) {
                return school.fail(refused);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : school.where("grievances", "stu_id", r.getInt("stu_id"))) {
                if (i(row, "user_id") == r.getInt("user_id")) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> s(b, "created_at").compareTo(s(a, "created_at")));
            return list(school, school.array(rows), "No grievances yet");
        });

        // Teachers send "E", students and parents "S"; they see their own notices and the general ones ("0").
        route(school, "getNotice.php", r -> r.get("user_type").equals("E") || r.get("user_type").equals("S")
                ? notices(school, Arrays.asList("0", r.get("user_type"))) : school.fail("Unknown user type"));

        // The admin's tabs ask for one kind: "0" general, "E" teachers', "S" students'.
        route(school, "getNoticeForAdmin.php", r -> Arrays.asList("0", "E", "S").contains(r.get("type"))
                ? notices(school, Collections.singletonList(r.get("type"))) : school.fail("Unknown notice type"));

        // The user's own notifications and those sent to everyone of the type ("E" teachers, "S" students and parents).
        route(school, "getNotification.php", r -> {
            if (school.find("users", "uid", r.getInt("user_id")) == null) {
                return school.fail("No such user");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : rows(school, "notifications")) {
                if (i(row, "uid") == r.getInt("user_id") || i(row, "uid") == 0 && s(row, "user_type").equals(r.get("user_type"))) {
                    rows.add(pick(row, "title", "message", "created_at"));
                }
            }
            rows.sort((a, b) -> s(b, "created_at").compareTo(s(a, "created_at")));
            return list(school, school.array(rows), "No notifications");
        });

        route(school, "getEvent.php", r -> {
            List<JsonObject> events = rows(school, "events");
            events.sort(Comparator.comparing(e -> s(e, "event_start_date")));
            JsonArray rows = new JsonArray();
            for (JsonObject event : events) {
                JsonObject row = pick(event, "event_id", "event_title", "event_start_date", "event_end_date", "description");
                row.addProperty("event_docs", link(school, s(event, "event_docs")));
                rows.add(row);
            }
            return list(school, rows, "No events");
        });
    }

    /** Why the user may not act for the student, or null when the user is the student or the student's parent. */
    private static String guardianOf(SchoolServer school, int uid, int stuId) {
        JsonObject user = school.find("users", "uid", uid);
        JsonObject student = student(school, stuId);
        if (user == null || student == null) {
            return user == null ? "No such user" : "No such student";
        }
        return i(student, "parent_uid") == uid || i(student, "user_id") == uid ? null : "This student is not your child";
    }

    private static JsonObject notices(SchoolServer school, List<String> types) {
        List<JsonObject> notices = new ArrayList<>();
        for (JsonObject notice : rows(school, "notices")) {
            if (types.contains(s(notice, "notice_type"))) {
                notices.add(notice);
            }
        }
        notices.sort((a, b) -> s(b, "date").compareTo(s(a, "date")));
        JsonArray rows = new JsonArray();
        for (JsonObject notice : notices) {
            JsonObject row = pick(notice, "notice_id", "notice_type", "title", "description", "date");
            row.addProperty("url", link(school, s(notice, "url")));
            rows.add(row);
        }
        return list(school, rows, "No notices");
    }

    private static void notify(SchoolServer school, int uid, String userType, String title, String message) {
        JsonObject row = new JsonObject();
        row.addProperty("notification_id", school.nextId("notifications", "notification_id"));
        row.addProperty("uid", uid);
        row.addProperty("user_type", userType);
        row.addProperty("title", title);
        row.addProperty("message", message);
        row.addProperty("created_at", now());
        school.table("notifications").add(row);
    }

    // Chat

    private static void registerChat(SchoolServer school) {
        // GET: every teacher (admin); POST with stud_id: the teachers of that student (parent).
        route(school, "teacherListForDiscuss.php", r -> {
            Set<Integer> ids = new LinkedHashSet<>();
            if (r.method.equals("POST") || r.has("stud_id")) {
                JsonObject student = student(school, r.getInt("stud_id"));
                if (student == null) {
                    return school.fail("No such student");
                }
                ids.addAll(teachersOf(school, student));
            } else {
                for (JsonObject teacher : rows(school, "teachers")) {
                    ids.add(i(teacher, "emp_id"));
                }
            }
            JsonArray rows = new JsonArray();
            for (int id : ids) {
                JsonObject teacher = teacher(school, id);
                JsonObject row = new JsonObject();
                row.addProperty("user_id", i(teacher, "user_id"));
                row.addProperty("teacher_name", name("T", teacher));
                row.addProperty("contact_no1", s(teacher, "emp_mobile_no"));
                rows.add(row);
            }
            return named(school, "teachers", rows, "No teachers");
        });

        route(school, "parentlistforDiscuss.php", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject guardian : rows(school, "guardians")) {
                JsonObject row = pick(guardian, "user_id", "gaurdian_name", "mobile_no");
                List<String> children = new ArrayList<>();
                for (JsonObject child : school.where("students", "parent_uid", i(guardian, "user_id"))) {
                    children.add(s(child, "stu_name"));
                }
                row.addProperty("children", String.join(", ", children));
                rows.add(row);
            }
            return named(school, "parents", rows, "No parents");
        });

        // ChatManager swaps the ids: to_user_id is the sender (the signed-in user), from_user_id the receiver.
        route(school, "sendChatMessage.php", r -> {
            JsonObject sender = school.find("users", "uid", r.getInt("to_user_id"));
            JsonObject receiver = school.find("users", "uid", r.getInt("from_user_id"));
            if (sender == null || receiver == null || sender == receiver) {
                return school.failText("No such user to write to");
            }
            if (r.get("msg_text").isEmpty()) {
                return school.failText("Write something");
            }
            JsonObject row = new JsonObject();
            row.addProperty("chat_id", school.nextId("chat_messages", "chat_id"));
            row.addProperty("sender_id", i(sender, "uid"));
            row.addProperty("receiver_id", i(receiver, "uid"));
            row.addProperty("msg_text", r.get("msg_text"));
            row.addProperty("created_at", now());
            school.table("chat_messages").add(row);
            return done(school, "Message sent");
        });

        // Swapped the same way: to_user_id is the signed-in user, from_user_id and user_type the other party.
        route(school, "refreshChatHistory.php", r -> {
            int me = r.getInt("to_user_id");
            int other = r.getInt("from_user_id");
            JsonObject partner = school.find("users", "uid", other);
            if (school.find("users", "uid", me) == null || partner == null || !s(partner, "type").equals(r.get("user_type"))) {
                return school.fail("No such user");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject message : rows(school, "chat_messages")) {
                int from = i(message, "sender_id");
                int to = i(message, "receiver_id");
                if (from == me && to == other || from == other && to == me) {
                    JsonObject row = pick(message, "chat_id", "msg_text", "created_at");
                    row.addProperty("tag", from == me ? "outgoing_msg" : "incoming_msg");
                    rows.add(row);
                }
            }
            return list(school, rows, "No messages yet");
        });
    }

    // Galleries (emp_id in the requests is the signed-in user's uid; the teacher's list sends teacher_id = emp_id)

    private static void registerGalleries(SchoolServer school) {
        route(school, "createGallery.php", r -> {
            JsonObject user = school.find("users", "uid", r.getInt("emp_id"));
            String refused = user == null || !Arrays.asList("A", "T").contains(s(user, "type")) ? "Only the staff can make galleries"
                    : galleryNameRefused(school, r.get("gallery_title"), 0);
            if (refused != null) {
                return school.failText(refused);
            }
            JsonObject row = new JsonObject();
            row.addProperty("gallery_id", school.nextId("galleries", "gallery_id"));
            row.addProperty("gallery_title", r.get("gallery_title"));
            row.addProperty("created_by", i(user, "uid"));
            row.addProperty("created_at", now());
            school.table("galleries").add(row);
            return done(school, "Gallery created");
        });

        route(school, "editGallery.php", r -> {
            JsonObject gallery = school.find("galleries", "gallery_id", r.getInt("gallery_id"));
            String refused = galleryRefused(school, gallery, r.getInt("emp_id"));
            if (refused == null) {
                refused = galleryNameRefused(school, r.get("gallery_title"), r.getInt("gallery_id"));
            }
            if (refused != null) {
                return school.failText(refused);
            }
            gallery.addProperty("gallery_title", r.get("gallery_title"));
            return done(school, "Gallery renamed");
        });

        route(school, "deleteGallery.php", r -> {
            JsonObject gallery = school.find("galleries", "gallery_id", r.getInt("gallery_id"));
            if (gallery == null) {
                return school.failText("No such gallery");
            }
            school.table("galleries").remove(gallery);
            while (school.remove("gallery_images", "gallery_id", r.getInt("gallery_id"))) {
                // removes the gallery's images one by one
            }
            return done(school, "Gallery deleted");
        });

        // user_type "A": every gallery; "T" with teacher_id: the teacher's own.
        route(school, "galleryListByUsertype.php", r -> {
            if (r.get("user_type").equals("A")) {
                return galleries(school, rows(school, "galleries"));
            }
            JsonObject teacher = teacher(school, r.getInt("teacher_id"));
            if (!r.get("user_type").equals("T") || teacher == null) {
                return school.fail("No such teacher");
            }
            return galleries(school, school.where("galleries", "created_by", i(teacher, "user_id")));
        });

        route(school, "galleryList.php", r -> galleries(school, rows(school, "galleries")));

        route(school, "getImagesOfGallery.php", r -> {
            if (school.find("galleries", "gallery_id", r.getInt("gallery_id")) == null) {
                return school.fail("No such gallery");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject image : school.where("gallery_images", "gallery_id", r.getInt("gallery_id"))) {
                JsonObject row = pick(image, "image_id", "img_title", "created_at");
                row.addProperty("img_path", link(school, s(image, "img_path")));
                rows.add(row);
            }
            return list(school, rows, "No images in this gallery");
        });

        // Multipart: emp_id, gallery_id, img_title and the file part img_path.
        route(school, "uploadImageToGallery.php", r -> {
            JsonObject gallery = school.find("galleries", "gallery_id", r.getInt("gallery_id"));
            String fileName = r.fileNames.containsKey("img_path") ? r.fileNames.get("img_path") : "";
            String type = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase() : "";
            String refused = galleryRefused(school, gallery, r.getInt("emp_id"));
            if (refused == null) {
                refused = r.get("img_title").isEmpty() ? "Please enter the title"
                        : !r.files.containsKey("img_path") || r.files.get("img_path").length == 0 ? "Please select a photo"
                        : !IMAGE_TYPES.contains(type) ? "Only photos can be added to a gallery" : null;
            }
            if (refused != null) {
                return school.failText(refused);
            }
            int id = school.nextId("gallery_images", "image_id");
            String path = "gallery-" + r.getInt("gallery_id") + "-" + id + "." + type;
            school.saveFile(path, r.files.get("img_path"));
            JsonObject row = new JsonObject();
            row.addProperty("image_id", id);
            row.addProperty("gallery_id", r.getInt("gallery_id"));
            row.addProperty("img_title", r.get("img_title"));
            row.addProperty("img_path", path);
            row.addProperty("uploaded_by", r.getInt("emp_id"));
            row.addProperty("created_at", now());
            school.table("gallery_images").add(row);
            return done(school, "Photo added to " + s(gallery, "gallery_title"));
        });
    }

    private static JsonObject galleries(SchoolServer school, List<JsonObject> galleries) {
        JsonArray rows = new JsonArray();
        for (JsonObject gallery : galleries) {
            JsonObject row = pick(gallery, "gallery_id", "gallery_title", "created_at");
            row.addProperty("image_count", school.where("gallery_images", "gallery_id", i(gallery, "gallery_id")).size());
            rows.add(row);
        }
        return list(school, rows, "No galleries");
    }

    /** Why the user may not change the gallery, or null: the admin may change any, a teacher only their own. */
    private static String galleryRefused(SchoolServer school, JsonObject gallery, int uid) {
        JsonObject user = school.find("users", "uid", uid);
        if (gallery == null) {
            return "No such gallery";
        }
        return user != null && (s(user, "type").equals("A") || i(gallery, "created_by") == uid) ? null : "This gallery is not yours";
    }

    private static String galleryNameRefused(SchoolServer school, String title, int galleryId) {
        if (title.isEmpty()) {
            return "Please enter the gallery name";
        }
        for (JsonObject gallery : rows(school, "galleries")) {
            if (s(gallery, "gallery_title").equalsIgnoreCase(title) && i(gallery, "gallery_id") != galleryId) {
                return "A gallery of that name already exists";
            }
        }
        return null;
    }

    // Salaries

    private static void registerSalaries(SchoolServer school) {
        route(school, "empSalary.php", r -> {
            if (teacher(school, r.getInt("emp_id")) == null) {
                return school.fail("No such teacher");
            }
            List<JsonObject> salaries = school.where("salaries", "emp_id", r.getInt("emp_id"));
            salaries.sort((a, b) -> i(b, "year") * 100 + i(b, "month") - i(a, "year") * 100 - i(a, "month"));
            JsonArray rows = new JsonArray();
            for (JsonObject salary : salaries) {
                rows.add(pick(salary, "salary_id", "month_name", "year", "present_days", "emp_net_salary", "working_days"));
            }
            return list(school, rows, "No salary paid yet");
        });

        // The salary slip of one month.
        route(school, "downloadEmpSalary.php", r -> {
            JsonObject salary = school.find("salaries", "salary_id", r.getInt("salary_id"));
            if (salary == null) {
                return school.fail("No such salary");
            }
            JsonObject teacher = teacher(school, i(salary, "emp_id"));
            List<String> lines = new ArrayList<>(Arrays.asList(
                    "Employee:      " + name("T", teacher) + " (" + s(teacher, "emp_icard_no") + ")",
                    "Bank account:  " + s(teacher, "emp_bankaccount_no"),
                    "Working days:  " + i(salary, "working_days"),
                    "Present days:  " + i(salary, "present_days"),
                    "Gross salary:  Rs. " + i(salary, "gross_salary"),
                    "Deductions:    Rs. " + i(salary, "deductions"),
                    "Net salary:    Rs. " + i(salary, "emp_net_salary"),
                    "Paid on:       " + LocalDate.parse(s(salary, "paid_on")).format(SHOWN_DATE)));
            return school.ok(report(school, "salary-slip-" + i(salary, "salary_id") + ".pdf",
                    "Salary slip - " + s(salary, "month_name") + " " + s(salary, "year"), lines));
        });

        route(school, "AdminEmpSalary.php", r -> {
            List<String> lines = new ArrayList<>();
            lines.add(String.format("%-24s %8s %10s %10s %10s", "Employee", "Present", "Gross", "Deduct.", "Net"));
            int total = 0;
            String month = "";
            for (JsonObject salary : school.where("salaries", "month", r.getInt("month"))) {
                if (i(salary, "year") == r.getInt("year")) {
                    lines.add(String.format("%-24s %4d/%-3d %10d %10d %10d", name("T", teacher(school, i(salary, "emp_id"))),
                            i(salary, "present_days"), i(salary, "working_days"), i(salary, "gross_salary"), i(salary, "deductions"),
                            i(salary, "emp_net_salary")));
                    total += i(salary, "emp_net_salary");
                    month = s(salary, "month_name");
                }
            }
            if (lines.size() == 1) {
                return school.fail("No salaries for that month");
            }
            lines.add(String.format("%-55s %10d", "Total", total));
            return output(school, report(school, String.format("salary-report-%d-%02d.pdf", r.getInt("year"), r.getInt("month")),
                    "Salary report - " + month + " " + r.getInt("year"), lines));
        });
    }

    // Fees

    private static void registerFees(SchoolServer school) {
        route(school, "getBanks.php", r -> list(school, school.array(rows(school, "banks")), "No banks"));

        // The fees of the student's standard with what is paid of each.
        route(school, "getFee.php", r -> {
            JsonObject student = student(school, r.getInt("stud_id"));
            if (student == null) {
                return school.fail("No such student");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject fee : school.where("fee_types", "std_id", i(student, "std_id"))) {
                JsonObject row = fee.deepCopy();
                row.addProperty("std_id", s(fee, "std_id"));
                row.addProperty("fees_paid_amount", paid(school, i(student, "stu_id"), i(fee, "fees_id")));
                rows.add(row);
            }
            return list(school, rows, "No fees for this student");
        });

        route(school, "getFeeHistory.php", r -> {
            JsonObject student = student(school, r.getInt("stud_id"));
            if (student == null) {
                return school.fail("No such student");
            }
            List<JsonObject> payments = school.where("fee_payments", "stu_id", r.getInt("stud_id"));
            payments.sort((a, b) -> i(b, "fees_pay_tran_id") - i(a, "fees_pay_tran_id"));
            JsonArray rows = new JsonArray();
            for (JsonObject payment : payments) {
                JsonObject row = pick(payment, "fees_pay_tran_id", "fees_id", "year", "tran_mode", "tran_cheque_no", "tran_cheque_date",
                        "tran_bank", "tran_date");
                row.addProperty("tran_amount", s(payment, "tran_amount"));
                row.addProperty("trans_staus", s(payment, "cr_db").equals("D") ? "Refunded" : "Paid");
                row.addProperty("fees_name", s(school.find("fee_types", "fees_id", i(payment, "fees_id")), "fees_name"));
                row.addProperty("url", receipt(school, student, i(payment, "fees_id"), Collections.singletonList(payment)));
                rows.add(row);
            }
            return list(school, rows, "No payments yet");
        });

        // Sent after Razorpay took the money: fees_id, stu_id, tx_no (the payment id), amt in rupees.
        route(school, "razorpay_success.php", r -> {
            JsonObject student = student(school, r.getInt("stu_id"));
            JsonObject fee = feeOf(school, student, r.getInt("fees_id"));
            String refused = fee == null ? "No such fee for this student"
                    : r.get("tx_no").isEmpty() || r.get("tx_no").equals("null") ? "No payment id"
                    : !school.where("fee_payments", "tx_no", r.get("tx_no")).isEmpty() ? "This payment is already recorded"
                    : amountRefused(r.getInt("amt"), i(fee, "fees_amount") - paid(school, r.getInt("stu_id"), r.getInt("fees_id")),
                    "pending");
            if (refused != null) {
                return school.failText(refused);
            }
            JsonObject payment = pay(school, r, "C", "ONLINE", r.getInt("amt"), 0);
            payment.addProperty("tran_bank", "Razorpay");
            payment.addProperty("tx_no", r.get("tx_no"));
            return done(school, "Rs. " + r.getInt("amt") + " paid for " + s(fee, "fees_name") + ". Receipt No. "
                    + i(payment, "fees_pay_tran_id"));
        });

        route(school, "getFeeCategory.php", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject fee : school.where("fee_types", "std_id", r.getInt("std_id"))) {
                rows.add(pick(fee, "fees_id", "fees_name", "fees_amount", "fees_due_date"));
            }
            return list(school, rows, "No fees for this standard");
        });

        route(school, "getStudentForFee.php", r -> {
            JsonObject room = school.find("classes", "class_id", r.getInt("class_id"));
            JsonObject fee = school.find("fee_types", "fees_id", r.getInt("fees_id"));
            if (room == null || i(room, "std_id") != r.getInt("std_id") || fee == null || i(fee, "std_id") != r.getInt("std_id")) {
                return school.fail("No such class or fee in this standard");
            }
            List<JsonObject> students = school.where("students", "class_id", r.getInt("class_id"));
            students.sort(Comparator.comparingInt(st -> i(st, "stu_roll_no")));
            JsonArray rows = new JsonArray();
            for (JsonObject student : students) {
                JsonObject row = pick(student, "stu_id", "stu_name", "stu_roll_no");
                row.addProperty("stu_photo", link(school, s(student, "stu_photo")));
                row.addProperty("paid_fees", paid(school, i(student, "stu_id"), i(fee, "fees_id")));
                rows.add(row);
            }
            return list(school, rows, "No students in this class");
        });

        route(school, "getFeeValidaaionAdmin.php", r -> {
            JsonObject fee = feeOf(school, student(school, r.getInt("stud_id")), r.getInt("fees_id"));
            if (fee == null) {
                return school.fail("No such fee for this student");
            }
            JsonObject data = new JsonObject();
            int paid = paid(school, r.getInt("stud_id"), r.getInt("fees_id"));
            data.addProperty("paid_fees", paid);
            data.addProperty("unpaid_fees", i(fee, "fees_amount") - paid);
            data.addProperty("total_fees", i(fee, "fees_amount"));
            return school.ok(data);
        });

        // cr_db "C" collects, "D" returns; CHEQUE adds bank_name, tran_cheque_no and tran_cheque_date ("d-M-yyyy").
        route(school, "adminFeeInsert.php", r -> {
            JsonObject user = school.find("users", "uid", r.getInt("emp_id"));
            JsonObject fee = feeOf(school, student(school, r.getInt("stu_id")), r.getInt("fees_id"));
            String mode = r.get("tran_mode").toUpperCase();
            boolean credit = r.get("cr_db").equals("C");
            int paid = paid(school, r.getInt("stu_id"), r.getInt("fees_id"));
            boolean bankKnown = !school.where("banks", "bank_name", r.get("bank_name")).isEmpty();
            String refused = user == null || !s(user, "type").equals("A") ? "Only the office can take fees"
                    : fee == null ? "No such fee for this student"
                    : !credit && !r.get("cr_db").equals("D") ? "Unknown transaction type"
                    : !mode.equals("CASH") && !mode.equals("CHEQUE") ? "Unknown payment mode"
                    : mode.equals("CHEQUE") && !bankKnown ? "Pick the bank of the cheque"
                    : mode.equals("CHEQUE") && date(r.get("tran_cheque_date")) == null ? "Cheque date must be given as day-month-year"
                    : amountRefused(r.getInt("tran_amount"), credit ? i(fee, "fees_amount") - paid : paid, credit ? "pending" : "paid");
            if (refused != null) {
                return school.failText(refused);
            }
            JsonObject payment = pay(school, r, credit ? "C" : "D", mode, r.getInt("tran_amount"), r.getInt("emp_id"));
            if (mode.equals("CHEQUE")) {
                payment.addProperty("tran_bank", r.get("bank_name"));
                payment.addProperty("tran_cheque_no", r.getInt("tran_cheque_no"));
                payment.addProperty("tran_cheque_date", date(r.get("tran_cheque_date")).toString());
            }
            return done(school, (credit ? "Fee collected" : "Fee returned") + ". Receipt No. " + i(payment, "fees_pay_tran_id"));
        });

        // All the transactions of one fee of one student.
        route(school, "feeReceiptForAdmin.php", r -> {
            JsonObject student = student(school, r.getInt("stud_id"));
            List<JsonObject> payments = new ArrayList<>();
            for (JsonObject payment : school.where("fee_payments", "stu_id", r.getInt("stud_id"))) {
                if (i(payment, "fees_id") == r.getInt("fees_id")) {
                    payments.add(payment);
                }
            }
            if (feeOf(school, student, r.getInt("fees_id")) == null || payments.isEmpty()) {
                return school.fail("Nothing paid for this fee yet");
            }
            return output(school, receipt(school, student, r.getInt("fees_id"), payments));
        });

        // report_type 1: fee structure, 2: standard wise, 3: category wise.
        route(school, "getFeeSummary.php", r -> {
            int type = r.getInt("report_type");
            List<String> lines = new ArrayList<>();
            if (type == 1) {
                for (JsonObject standard : rows(school, "standards")) {
                    lines.add("Standard " + s(standard, "std_name"));
                    for (JsonObject fee : school.where("fee_types", "std_id", i(standard, "std_id"))) {
                        lines.add(String.format("  %-28s Rs. %7d  due %s  late fee Rs. %d", s(fee, "fees_name"), i(fee, "fees_amount"),
                                LocalDate.parse(s(fee, "fees_due_date")).format(SHOWN_DATE), i(fee, "late_fee")));
                    }
                }
            } else if (type == 2 || type == 3) {
                Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
                for (JsonObject student : rows(school, "students")) {
                    String group = type == 2 ? s(school.find("standards", "std_id", i(student, "std_id")), "std_name")
                            : s(student, "stu_category");
                    groups.computeIfAbsent(group, g -> new ArrayList<>()).add(student);
                }
                lines.add(String.format("%-20s %8s %12s %12s %12s", type == 2 ? "Standard" : "Category", "Students", "Total",
                        "Collected", "Pending"));
                for (Map.Entry<String, List<JsonObject>> group : groups.entrySet()) {
                    int[] sums = new int[2];
                    for (JsonObject student : group.getValue()) {
                        int[] fees = fees(school, student);
                        sums[0] += fees[0];
                        sums[1] += fees[1];
                    }
                    lines.add(String.format("%-20s %8d %12d %12d %12d", group.getKey(), group.getValue().size(), sums[0], sums[1],
                            sums[0] - sums[1]));
                }
            } else {
                return school.fail("Unknown report type");
            }
            String[] titles = {"Fee structure", "Standard wise fee summary", "Category wise fee summary"};
            return output(school, report(school, "fee-summary-" + type + "-" + version(school) + ".pdf", titles[type - 1], lines));
        });

        // report_type 0: every student of the standard, 1: those who paid everything, 2: those with fees pending.
        route(school, "getFeeStudentpdf.php", r -> {
            JsonObject standard = school.find("standards", "std_id", r.getInt("std_id"));
            int type = r.getInt("report_type");
            if (standard == null || type < 0 || type > 2) {
                return school.fail("No such standard or report type");
            }
            List<String> lines = new ArrayList<>();
            lines.add(String.format("%-4s %-22s %-6s %10s %10s %10s", "Roll", "Student", "Class", "Total", "Paid", "Pending"));
            for (JsonObject student : school.where("students", "std_id", r.getInt("std_id"))) {
                int[] fees = fees(school, student);
                if (type == 0 || type == 1 && fees[0] == fees[1] || type == 2 && fees[0] > fees[1]) {
                    lines.add(String.format("%-4d %-22s %-6s %10d %10d %10d", i(student, "stu_roll_no"), s(student, "stu_name"),
                            s(school.find("classes", "class_id", i(student, "class_id")), "class_name"), fees[0], fees[1],
                            fees[0] - fees[1]));
                }
            }
            if (lines.size() == 1) {
                return school.fail("No students for this report");
            }
            String[] kinds = {"all students", "fees paid", "fees pending"};
            return output(school, report(school, "fee-students-" + r.getInt("std_id") + "-" + type + "-" + version(school) + ".pdf",
                    "Fees of standard " + s(standard, "std_name") + " - " + kinds[type], lines));
        });
    }

    /** The fee if it belongs to the student's standard, else null. */
    private static JsonObject feeOf(SchoolServer school, JsonObject student, int feesId) {
        JsonObject fee = school.find("fee_types", "fees_id", feesId);
        return student == null || fee == null || i(fee, "std_id") != i(student, "std_id") ? null : fee;
    }

    /** What the student has paid of one fee: collections less returns. */
    private static int paid(SchoolServer school, int stuId, int feesId) {
        int paid = 0;
        for (JsonObject payment : school.where("fee_payments", "stu_id", stuId)) {
            if (i(payment, "fees_id") == feesId) {
                paid += (s(payment, "cr_db").equals("D") ? -1 : 1) * i(payment, "tran_amount");
            }
        }
        return paid;
    }

    /** The total and the paid amount of all the fees of the student's standard. */
    private static int[] fees(SchoolServer school, JsonObject student) {
        int[] fees = new int[2];
        for (JsonObject fee : school.where("fee_types", "std_id", i(student, "std_id"))) {
            fees[0] += i(fee, "fees_amount");
            fees[1] += paid(school, i(student, "stu_id"), i(fee, "fees_id"));
        }
        return fees;
    }

    private static String amountRefused(int amount, int limit, String what) {
        return amount <= 0 ? "Please enter the amount"
                : amount > limit ? "The amount can't be more than the " + what + " Rs. " + limit : null;
    }

    private static JsonObject pay(SchoolServer school, SchoolServer.Request r, String crDb, String mode, int amount, int uid) {
        LocalDate today = LocalDate.now();
        int start = today.getMonthValue() >= 6 ? today.getYear() : today.getYear() - 1;
        JsonObject payment = new JsonObject();
        payment.addProperty("fees_pay_tran_id", school.nextId("fee_payments", "fees_pay_tran_id"));
        payment.addProperty("stu_id", r.getInt("stu_id"));
        payment.addProperty("fees_id", r.getInt("fees_id"));
        payment.addProperty("cr_db", crDb);
        payment.addProperty("tran_mode", mode);
        payment.addProperty("tran_amount", amount);
        payment.addProperty("tran_date", today.toString());
        payment.addProperty("tran_bank", "");
        payment.addProperty("tran_cheque_no", 0);
        payment.addProperty("tran_cheque_date", "");
        payment.addProperty("tx_no", "");
        payment.addProperty("year", start + "-" + (start + 1));
        payment.addProperty("emp_id", uid);
        school.table("fee_payments").add(payment);
        return payment;
    }

    /** Makes the receipt of some payments of one fee and gives its link. */
    private static String receipt(SchoolServer school, JsonObject student, int feesId, List<JsonObject> payments) throws IOException {
        JsonObject fee = school.find("fee_types", "fees_id", feesId);
        List<String> lines = new ArrayList<>(Arrays.asList(
                "Student:  " + s(student, "stu_name") + " (Roll No. " + i(student, "stu_roll_no") + ", "
                        + classLabel(school, student) + ")",
                "Fee:      " + s(fee, "fees_name") + " (Rs. " + i(fee, "fees_amount") + ")", ""));
        for (JsonObject p : payments) {
            String cheque = i(p, "tran_cheque_no") > 0 ? " No. " + i(p, "tran_cheque_no") : "";
            String mode = s(p, "tran_mode") + (s(p, "tran_mode").equals("CHEQUE") ? cheque + ", " + s(p, "tran_bank")
                    : s(p, "tran_mode").equals("ONLINE") ? " " + s(p, "tx_no") : "");
            lines.add(String.format("Receipt No. %-4d %s  %-8s Rs. %7d  %s", i(p, "fees_pay_tran_id"),
                    LocalDate.parse(s(p, "tran_date")).format(SHOWN_DATE), s(p, "cr_db").equals("D") ? "Returned" : "Paid",
                    i(p, "tran_amount"), mode));
        }
        int paid = paid(school, i(student, "stu_id"), feesId);
        lines.addAll(Arrays.asList("", "Paid so far: Rs. " + paid + "    Pending: Rs. " + (i(fee, "fees_amount") - paid)));
        String name = payments.size() == 1 ? "fee-receipt-" + i(payments.get(0), "fees_pay_tran_id")
                : "fee-receipt-" + i(student, "stu_id") + "-" + feesId + "-" + i(payments.get(payments.size() - 1), "fees_pay_tran_id");
        return report(school, name + ".pdf", "Fee receipt", lines);
    }

    /** The latest payment id: names the fee reports, so that a report made after a payment gets a new name. */
    private static int version(SchoolServer school) {
        return school.nextId("fee_payments", "fees_pay_tran_id") - 1;
    }

    // Buses

    private static void registerBuses(SchoolServer school) {
        route(school, "getStudentGpsData.php", r -> {
            if (student(school, r.getInt("stud_id")) == null) {
                return school.fail("No such student");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject link : school.where("bus_students", "stu_id", r.getInt("stud_id"))) {
                JsonObject bus = school.find("buses", "bus_id", i(link, "bus_id"));
                JsonObject point = position(school, bus);
                JsonObject row = pick(bus, "bus_status", "device_status", "device_id", "start_point", "end_point", "vehicle_no",
                        "driver_name");
                row.addProperty("device_location", s(point, "location"));
                row.addProperty("speed", speed(bus, point));
                rows.add(row);
            }
            return list(school, rows, "No bus for this student");
        });

        // The bus's position now; a running bus moves one point along its route at each call.
        route(school, "getDeviceDetail.php", r -> {
            JsonObject bus = school.find("buses", "device_id", r.get("device_id"));
            JsonObject point = position(school, bus);
            if (point == null || i(bus, "bus_status") == 0) {
                return school.fail("No GPS data for this bus");
            }
            String status = s(bus, "device_status");
            List<JsonObject> points = points(school, bus);
            double km = 0;
            for (int n = 1; n <= i(bus, "gps_index") % points.size(); n++) {
                km += distance(points.get(n - 1), points.get(n));
            }
            String[][] fields = {{"Company", s((JsonObject) school.value("school"), "school_name")}, {"Branch", s(bus, "branch")},
                    {"Vehicle_No", s(bus, "vehicle_no")}, {"Vehicle_Name", s(bus, "vehicle_name")}, {"Vehicletype", "Bus"},
                    {"Imeino", s(bus, "device_id")}, {"DeviceModel", s(bus, "device_model")}, {"Location", s(point, "location")},
                    {"POI", s(point, "location")},
                    {"Datetime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss"))},
                    {"Latitude", s(point, "latitude")}, {"Longitude", s(point, "longitude")}, {"Status", status},
                    {"Speed", speed(bus, point)}, {"GPS", "ON"}, {"IGN", status.equals("stop") ? "OFF" : "ON"}, {"Power", "ON"},
                    {"Door1", "CLOSE"}, {"Door2", "CLOSE"}, {"Door3", "CLOSE"}, {"Door4", "CLOSE"}, {"AC", "OFF"}, {"Temperature", "--"},
                    {"Fuel", "--"}, {"SOS", "OFF"}, {"Distance", String.format(Locale.ROOT, "%.2f", km)},
                    {"Odometer", String.format(Locale.ROOT, "%.1f", bus.get("odometer_km").getAsDouble() + km)}};
            JsonObject data = new JsonObject();
            for (String[] field : fields) {
                data.addProperty(field[0], field[1]);
            }
            if (status.equals("running")) {
                bus.addProperty("gps_index", i(bus, "gps_index") + 1);
            }
            return school.ok(data);
        });
    }

    /** The bus's GPS points along its route. */
    private static List<JsonObject> points(SchoolServer school, JsonObject bus) {
        List<JsonObject> points = bus == null ? new ArrayList<>() : school.where("bus_gps_points", "device_id", s(bus, "device_id"));
        points.sort(Comparator.comparingInt(p -> i(p, "seq")));
        return points;
    }

    /** The bus's current GPS point, or null when it has none. */
    private static JsonObject position(SchoolServer school, JsonObject bus) {
        List<JsonObject> points = points(school, bus);
        return points.isEmpty() ? null : points.get(i(bus, "gps_index") % points.size());
    }

    private static String speed(JsonObject bus, JsonObject point) {
        return point != null && s(bus, "device_status").equals("running") ? s(point, "speed") : "0";
    }

    /** Kilometres between two GPS points. */
    private static double distance(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(b.get("latitude").getAsDouble());
        double dLon = Math.toRadians(b.get("longitude").getAsDouble() - a.get("longitude").getAsDouble());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    // Shared helpers

    /** Routes the path, making the seed's files before the first request is answered. */
    private static void route(SchoolServer school, String path, SchoolServer.Handler handler) {
        school.route(path, r -> {
            makeSeedFiles(school);
            return handler.handle(r);
        });
    }

    private static void makeSeedFiles(SchoolServer school) throws IOException {
        if (!PREPARED.add(school)) {
            return;
        }
        for (JsonObject image : rows(school, "gallery_images")) {
            school.saveFile(s(image, "img_path"), png(s(image, "img_path")));
        }
        for (JsonObject notice : rows(school, "notices")) {
            if (!s(notice, "url").isEmpty()) {
                school.makeFile(s(notice, "url"), pdf(s(notice, "title"), Arrays.asList(
                        "Date: " + LocalDate.parse(s(notice, "date")).format(SHOWN_DATE), "", s(notice, "description"))));
            }
        }
        for (JsonObject event : rows(school, "events")) {
            if (!s(event, "event_docs").isEmpty()) {
                school.makeFile(s(event, "event_docs"), pdf(s(event, "event_title"), Arrays.asList(
                        "From " + LocalDate.parse(s(event, "event_start_date").substring(0, 10)).format(SHOWN_DATE)
                                + " to " + LocalDate.parse(s(event, "event_end_date").substring(0, 10)).format(SHOWN_DATE),
                        "", s(event, "description"))));
            }
        }
    }

    private static List<JsonObject> rows(SchoolServer school, String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : school.table(table)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    private static JsonObject student(SchoolServer school, int stuId) {
        return school.find("students", "stu_id", stuId);
    }

    private static JsonObject teacher(SchoolServer school, int empId) {
        return school.find("teachers", "emp_id", empId);
    }

    /** The name of a student ("S") or a teacher ("T") row. */
    private static String name(String type, JsonObject row) {
        return type.equals("T") ? s(row, "emp_title") + " " + s(row, "emp_first_name") + " " + s(row, "emp_last_name") : s(row, "stu_name");
    }

    private static String classLabel(SchoolServer school, JsonObject student) {
        return s(school.find("standards", "std_id", i(student, "std_id")), "std_name") + " "
                + s(school.find("classes", "class_id", i(student, "class_id")), "class_name");
    }

    private static String s(JsonObject row, String key) {
        JsonElement value = row == null ? null : row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int i(JsonObject row, String key) {
        try {
            return Integer.parseInt(s(row, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject pick(JsonObject row, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            if (row.has(key)) {
                copy.add(key, row.get(key).deepCopy());
            }
        }
        return copy;
    }

    /** A date as the app sends it ("d-M-yyyy"), or null. */
    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text, APP_DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    /** The link of a file that the seed holds as a relative path ("" stays ""). */
    private static String link(SchoolServer school, String path) {
        return path.isEmpty() ? "" : school.baseUrl() + "files/" + path;
    }

    /** A list answer, or status 0 when it is empty. */
    private static JsonObject list(SchoolServer school, JsonArray rows, String none) {
        return rows.size() == 0 ? school.fail(none) : school.ok(rows);
    }

    /** A list answer under its own key (the chat lists use "teachers" and "parents", not "data"). */
    private static JsonObject named(SchoolServer school, String key, JsonArray rows, String none) {
        if (rows.size() == 0) {
            return school.fail(none);
        }
        JsonObject answer = school.ok(rows);
        answer.add(key, answer.remove("data"));
        return answer;
    }

    /** A status-1 answer whose text is both the message and the data (CommonResponse and the message models). */
    private static JsonObject done(SchoolServer school, String text) {
        JsonObject answer = school.ok(text);
        answer.addProperty("message", text);
        return answer;
    }

    /** A download answer: the link as "output" (and as data). */
    private static JsonObject output(SchoolServer school, String link) {
        JsonObject answer = school.ok(link);
        answer.addProperty("output", link);
        return answer;
    }

    /** Makes a one-page PDF report from the data and gives its link. */
    private static String report(SchoolServer school, String name, String title, List<String> lines) throws IOException {
        List<String> all = new ArrayList<>(Arrays.asList(s((JsonObject) school.value("school"), "school_name"), ""));
        all.addAll(lines);
        all.addAll(Arrays.asList("", "Made on " + LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"))));
        return school.makeFile(name, pdf(title, all));
    }

    /** A one-page PDF (Courier, lines wrapped at 80 characters) of a title and some lines. */
    private static String pdf(String title, List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 800 Td (" + escape(title) + ") Tj /F1 10 Tf 14 TL T*");
        int count = 0;
        for (String line : lines) {
            for (String part : line.length() <= 80 ? Collections.singletonList(line) : wrap(line)) {
                if (++count <= 52) {
                    text.append("\n(").append(escape(part)).append(") '");
                }
            }
        }
        text.append("\nET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int n = 0; n < objects.length; n++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(n + 1).append(" 0 obj\n").append(objects[n]).append("\nendobj\n");
        }
        int start = pdf.length();
        return pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n").toString();
    }

    private static List<String> wrap(String line) {
        List<String> parts = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        for (String word : line.split(" ")) {
            if (part.length() > 0 && part.length() + word.length() >= 80) {
                parts.add(part.toString());
                part.setLength(0);
            }
            part.append(part.length() > 0 ? " " : "").append(word);
        }
        parts.add(part.toString());
        return parts;
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            out.append(c == '(' || c == ')' || c == '\\' ? "\\" + c : c < 32 || c > 126 ? "?" : String.valueOf(c));
        }
        return out.toString();
    }

    /** A small PNG picture, its colours drawn from the name. */
    private static byte[] png(String name) throws IOException {
        int hash = name.hashCode();
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(hash & 0xFFFFFF), 120, 80, new Color(~hash >>> 8 & 0xFFFFFF)));
        g.fillRect(0, 0, 120, 80);
        g.setColor(Color.WHITE);
        g.fillOval(40 + (hash & 15), 20, 40, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
