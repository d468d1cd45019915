package com.sylania.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * The stand-in school server's endpoints for sign-in, the school, people, standards, classes and subjects, profiles, attendance, periods and time tables, the dashboard and the attendance and people reports.
 */
final class CommonEndpoints {

    /** The app's dates: day-month-year without padding, such as "5-3-2024". */
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("d-M-yyyy");
    private static final DateTimeFormatter LECTURE_TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    private CommonEndpoints() {
    }

    static void register(SchoolServer school) {
        school.route("login.php", r -> login(school, r));
        school.route("app_version.php", r -> school.ok(str(schoolRecord(school), "version")));
        school.route("getSchoolList.php", r -> schools(school));
        school.route("getOrganization.php", r -> organization(school));
        school.route("logout_token.php", r -> logout(school, r));
        school.route("changePassword.php", r -> changePassword(school, r));
        school.route("teacher_profile.php", r -> teacherProfile(school, r.getInt("teacher_id")));
        school.route("student_profile.php", r -> studentProfile(school, r.getInt("stu_id")));
        school.route("getParentStudents.php", r -> childrenOfParent(school, r.get("mobile_no")));
        school.route("getStandard.php", r -> standards(school, "subjects", r.getInt("emp_id")));
        school.route("getTeacherStandard.php", r -> standards(school, "classes", r.getInt("emp_id")));
        school.route("getStandardForAdmin.php", r -> standards(school, null, 0));
        school.route("getClassSubject.php", r -> classesAndSubjects(school, r.getInt("std_id"), r.getInt("emp_id")));
        school.route("getTeacherStandardClass.php", r -> classTeacherClasses(school, r.getInt("emp_id"), r.getInt("std_id")));
        school.route("getStudentforAttendance.php", r -> studentsForAttendance(school, r));
        school.route("studentList.php", r -> parentContacts(school, r));
        school.route("takeattendance.php", r -> takeAttendance(school, r));
        school.route("studentAttendance.php", r -> studentMonth(school, r.getInt("stud_id"), r.getInt("month")));
        school.route("getAdminDashboard.php", r -> dashboard(school, r));
        school.route("getTeacherLeture.php", r -> school.find("teachers", "emp_id", r.getInt("teacher_id")) == null
                ? school.fail("No teacher with this id") : lectures(school, r.get("date"), "emp_id", r.getInt("teacher_id")));
        school.route("getStudentTimetable.php", r -> studentPeriods(school, r.getInt("stud_id"), r.get("date")));
        school.route("AdminTimeTable.php", r -> adminTimeTable(school, r));
        school.route("empType.php", r -> school.table("employee_types").size() == 0
                ? school.fail("No employee types") : school.ok(school.table("employee_types")));
        school.route("getEmpReport.php", r -> employeeReport(school, r.getInt("type")));
        school.route("getStudentReport.php", r -> studentReport(school, r));
        school.route("getSADaily.php", r -> dailyAttendanceReport(school, r.get("cdate")));
        school.route("getSAMonth.php", r -> monthlyAttendanceReport(school, r));
        school.route("getEmpAttendance.php", r -> employeeAttendanceReport(school, r));
    }

    // Sign-in and the school

    private static JsonObject login(SchoolServer school, SchoolServer.Request r) {
        JsonObject user = null;
        for (JsonObject row : school.where("users", "type", r.get("type"))) {
            if (str(row, "username").equalsIgnoreCase(r.get("username"))) {
                user = row;
            }
        }
        if (user == null) {
            return school.fail("No account of this user type with this username");
        }
        if (!str(user, "password").equals(r.get("password"))) {
            return school.fail("Wrong password");
        }
        if (r.getInt("schoolValue") != 0 && r.getInt("schoolValue") != num(schoolRecord(school), "schoolValue")) {
            return school.fail("This account doesn't belong to the selected school");
        }
        user.addProperty("device_token", r.get("device_token"));
        JsonObject answer = success("Welcome, " + str(user, "name"));
        for (String key : new String[] {"uid", "admin_id", "teacher_id", "stud_id"}) {
            answer.addProperty(key, num(user, key));
        }
        return answer;
    }

    private static JsonObject schools(SchoolServer school) {
        JsonArray names = new JsonArray();
        JsonArray values = new JsonArray();
        JsonElement list = schoolRecord(school).get("schools");
        for (JsonElement entry : list == null ? new JsonArray() : list.getAsJsonArray()) {
            names.add(str(entry.getAsJsonObject(), "school_name"));
            values.add(num(entry.getAsJsonObject(), "schoolValue"));
        }
        if (names.size() == 0) {
            return school.fail("No schools");
        }
        JsonObject answer = success("Success");
        answer.add("school_name", names);
        answer.add("schoolValue", values);
        return answer;
    }

    private static JsonObject organization(SchoolServer school) {
        JsonObject record = schoolRecord(school);
        if (!record.has("school_name")) {
            return school.fail("No organization");
        }
        JsonObject data = new JsonObject();
        data.addProperty("school_name", str(record, "school_name"));
        data.addProperty("schoolValue", num(record, "schoolValue"));
        return school.ok(data);
    }

    private static JsonObject logout(SchoolServer school, SchoolServer.Request r) {
        JsonObject user = school.find("users", "uid", r.getInt("user_id"));
        if (user == null) {
            return school.failText("No user with this id");
        }
        user.remove("device_token");
        return school.ok("Logged out");
    }

    private static JsonObject changePassword(SchoolServer school, SchoolServer.Request r) {
        JsonObject user = school.find("users", "uid", r.getInt("user_id"));
        if (user == null) {
            return school.failText("No user with this id");
        }
        if (!str(user, "password").equals(r.get("old_password"))) {
            return school.failText("The old password doesn't match");
        }
        if (!r.has("new_password")) {
            return school.failText("The new password is empty");
        }
        user.addProperty("password", r.get("new_password"));
        return school.ok("Password changed");
    }

    // People

    private static JsonObject teacherProfile(SchoolServer school, int empId) throws IOException {
        JsonObject teacher = school.find("teachers", "emp_id", empId);
        if (teacher == null) {
            return school.fail("No teacher with this id");
        }
        JsonObject info = teacher.deepCopy();
        info.remove("attendance_option");
        info.remove("emp_type");
        info.addProperty("emp_photo", served(school, str(teacher, "emp_photo")));
        JsonArray docs = school.array(school.where("teacher_docs", "emp_id", empId));
        for (JsonElement doc : docs) {
            makeDocument(school, doc.getAsJsonObject(), "emp_docs_path", str(doc.getAsJsonObject(), "emp_docs_details"),
                    empName(school, empId), str(doc.getAsJsonObject(), "emp_docs_submited_at"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("attendance_option", str(teacher, "attendance_option"));
        data.add("teacher_info", info);
        data.add("teacher_docs", docs);
        return school.ok(data);
    }

    private static JsonObject studentProfile(SchoolServer school, int stuId) throws IOException {
        JsonObject student = school.find("students", "stu_id", stuId);
        if (student == null) {
            return school.fail("No student with this id");
        }
        JsonObject info = student.deepCopy();
        info.remove("parent_uid");
        info.addProperty("stu_photo", served(school, str(student, "stu_photo")));
        info.addProperty("std_name", stdName(school, num(student, "std_id")));
        info.addProperty("class_name", className(school, num(student, "class_id")));
        JsonObject guardian = school.find("guardians", "user_id", num(student, "parent_uid"));
        JsonElement guardianInfo = JsonNull.INSTANCE;
        if (guardian != null && num(student, "parent_uid") != 0) {
            JsonObject g = new JsonObject();
            g.addProperty("gaurdian_id", num(guardian, "gaurdian_id"));
            g.addProperty("stu_id", stuId);
            g.addProperty("gaurdian_name", str(guardian, "gaurdian_name"));
            g.addProperty("gaurdian_relation", str(guardian, "gaurdian_relation"));
            g.addProperty("income", num(guardian, "income"));
            g.addProperty("contact_no1", str(guardian, "mobile_no"));
            g.addProperty("contact_no2", str(student, "stu_mobile_no"));
            g.addProperty("qualification", str(guardian, "qualification"));
            g.addProperty("occupation", str(guardian, "occupation"));
            g.addProperty("email_id", str(guardian, "email_id"));
            guardianInfo = g;
        }
        JsonArray docs = school.array(school.where("student_docs", "stu_id", stuId));
        for (JsonElement doc : docs) {
            makeDocument(school, doc.getAsJsonObject(), "stu_docs_path", str(doc.getAsJsonObject(), "stu_docs_details"),
                    str(student, "stu_name"), str(doc.getAsJsonObject(), "stu_docs_submited_at"));
        }
        JsonObject data = new JsonObject();
        data.add("student_info", info);
        data.add("stu_gaurdian_info", guardianInfo);
        data.add("stu_docs", docs);
        return school.ok(data);
    }

    private static JsonObject childrenOfParent(SchoolServer school, String mobile) {
        JsonObject guardian = school.find("guardians", "mobile_no", mobile);
        List<JsonObject> children = guardian == null ? new ArrayList<JsonObject>()
                : school.where("students", "parent_uid", num(guardian, "user_id"));
        if (children.isEmpty()) {
            return school.fail("No student is linked to this mobile number");
        }
        JsonArray list = new JsonArray();
        for (JsonObject child : children) {
            JsonObject row = new JsonObject();
            row.addProperty("stu_id", num(child, "stu_id"));
            row.addProperty("stu_name", str(child, "stu_name"));
            row.addProperty("stu_photo", served(school, str(child, "stu_photo")));
            row.addProperty("std_name", stdName(school, num(child, "std_id")));
            row.addProperty("class_name", className(school, num(child, "class_id")));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("student_info", list);
        return school.ok(data);
    }

    // Standards, classes and subjects

    /** Every standard, or those where the employee teaches a subject or is a class teacher. */
    private static JsonObject standards(SchoolServer school, String linkTable, int empId) {
        JsonArray list = new JsonArray();
        for (JsonElement element : school.table("standards")) {
            JsonObject std = element.getAsJsonObject();
            if (linkTable == null || linked(school, linkTable, num(std, "std_id"), empId)) {
                JsonObject row = new JsonObject();
                row.addProperty("std_id", num(std, "std_id"));
                row.addProperty("std_name", str(std, "std_name"));
                list.add(row);
            }
        }
        if (list.size() == 0) {
            return school.fail("No standards for this teacher");
        }
        JsonObject data = new JsonObject();
        data.add("standard_data", list);
        return school.ok(data);
    }

    /** The classes and subjects of a standard; with an employee, only his subjects and his classes. */
    private static JsonObject classesAndSubjects(SchoolServer school, int stdId, int empId) {
        boolean teaches = empId == 0 || linked(school, "subjects", stdId, empId);
        JsonArray classes = new JsonArray();
        for (JsonObject cls : school.where("classes", "std_id", stdId)) {
            if (teaches || num(cls, "emp_id") == empId) {
                JsonObject row = new JsonObject();
                row.addProperty("class_id", num(cls, "class_id"));
                row.addProperty("class_name", str(cls, "class_name"));
                classes.add(row);
            }
        }
        JsonArray subjects = new JsonArray();
        for (JsonObject subject : school.where("subjects", "std_id", stdId)) {
            if (empId == 0 || num(subject, "emp_id") == empId) {
                JsonObject row = new JsonObject();
                row.addProperty("subject_id", num(subject, "subject_id"));
                row.addProperty("subject_name", str(subject, "subject_name"));
                subjects.add(row);
            }
        }
        if (classes.size() == 0 && subjects.size() == 0) {
            return school.fail("No classes or subjects in this standard");
        }
        JsonObject data = new JsonObject();
        data.add("class_data", classes);
        data.add("subject_data", subjects);
        return school.ok(data);
    }

    /** For one-time attendance: the standards where the employee is a class teacher, and his classes in one. */
    private static JsonObject classTeacherClasses(SchoolServer school, int empId, int stdId) {
        JsonArray standards = new JsonArray();
        for (JsonElement element : school.table("standards")) {
            int id = num(element.getAsJsonObject(), "std_id");
            if (linked(school, "classes", id, empId)) {
                JsonObject row = new JsonObject();
                row.addProperty("std_id", id);
                row.addProperty("std_name", str(element.getAsJsonObject(), "std_name"));
                row.addProperty("total_class", school.where("classes", "std_id", id).size());
                row.addProperty("total_subject", school.where("subjects", "std_id", id).size());
                row.addProperty("total_stu", school.where("students", "std_id", id).size());
                row.addProperty("is_status", 1);
                standards.add(row);
            }
        }
        JsonArray classes = new JsonArray();
        for (JsonObject cls : school.where("classes", "std_id", stdId)) {
            if (num(cls, "emp_id") == empId) {
                JsonObject row = new JsonObject();
                row.addProperty("std_id", stdId);
                row.addProperty("class_name", str(cls, "class_name"));
                row.addProperty("is_status", 1);
                row.addProperty("emp_id", empId);
                row.addProperty("class_id", num(cls, "class_id"));
                classes.add(row);
            }
        }
        if (classes.size() == 0) {
            return school.fail("This teacher is class teacher of no class in this standard");
        }
        JsonObject data = new JsonObject();
        data.add("standardData", standards);
        data.add("class_data", classes);
        return school.ok(data);
    }

    // Attendance

    /**
     * Shared by getAttendanceList, which sends subject_id (0 for one-time attendance) and shows the
     * students marked for it, and getStudentList, which sends none and lists the whole class with
     * each student's mark of the day.
     */
    private static JsonObject studentsForAttendance(SchoolServer school, SchoolServer.Request r) {
        JsonObject cls = classOf(school, r);
        LocalDate day = parseDate(r.get("date"));
        if (cls == null || day == null) {
            return school.fail(cls == null ? "No such class in this standard" : "The date is not valid");
        }
        boolean recorded = r.params.containsKey("subject_id");
        int subject = recorded ? r.getInt("subject_id") : -1;
        if (recorded && !subjectOfStandard(school, subject, num(cls, "std_id"))) {
            return school.fail("This subject isn't taught in this standard");
        }
        List<JsonObject> students = studentsOf(school, num(cls, "class_id"));
        JsonArray data = new JsonArray();
        for (JsonObject student : students) {
            List<JsonObject> marks = marks(school, num(student, "stu_id"), day.toString(), subject);
            if (recorded && marks.isEmpty()) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("stu_id", num(student, "stu_id"));
            row.addProperty("stu_name", str(student, "stu_name"));
            row.addProperty("stu_roll_no", num(student, "stu_roll_no"));
            row.addProperty("stu_photo", served(school, str(student, "stu_photo")));
            row.addProperty("attendance_status", status(marks));
            row.addProperty("remark", marks.isEmpty() ? "" : str(marks.get(marks.size() - 1), "remark"));
            data.add(row);
        }
        if (data.size() == 0) {
            return school.fail(recorded ? "Attendance wasn't taken on this day" : "No students in this class");
        }
        JsonObject answer = totals(school, success("Success"), students, day.toString(), subject);
        answer.add("data", data);
        return answer;
    }

    /** Marks a student present (status 1) or absent (0) on a day, for a subject or once (subject 0). */
    private static JsonObject takeAttendance(SchoolServer school, SchoolServer.Request r) {
        JsonObject student = school.find("students", "stu_id", r.getInt("stud_id"));
        LocalDate day = parseDate(r.get("date"));
        int subject = r.getInt("subject_id");
        String mark = "1".equals(r.get("status")) ? "P" : "0".equals(r.get("status")) ? "A" : null;
        if (student == null) {
            return school.fail("No student with this id");
        }
        if (school.find("teachers", "emp_id", r.getInt("teacher_id")) == null) {
            return school.fail("No teacher with this id");
        }
        if (day == null || day.isAfter(LocalDate.now())) {
            return school.fail(day == null ? "The date is not valid" : "Attendance can't be taken for a future day");
        }
        if (!subjectOfStandard(school, subject, num(student, "std_id"))) {
            return school.fail("This subject isn't taught in the student's standard");
        }
        if (mark == null) {
            return school.fail("The status must be 1 (present) or 0 (absent)");
        }
        List<JsonObject> marks = marks(school, num(student, "stu_id"), day.toString(), subject);
        JsonObject record = marks.isEmpty() ? new JsonObject() : marks.get(0);
        if (marks.isEmpty()) {
            record.addProperty("att_id", school.nextId("student_attendance", "att_id"));
            record.addProperty("stu_id", num(student, "stu_id"));
            record.addProperty("std_id", num(student, "std_id"));
            record.addProperty("class_id", num(student, "class_id"));
            record.addProperty("subject_id", subject);
            record.addProperty("date", day.toString());
            school.table("student_attendance").add(record);
        }
        record.addProperty("attendance_status", mark);
        record.addProperty("remark", mark.equals("P") ? "" : r.get("remark"));
        record.addProperty("emp_id", r.getInt("teacher_id"));
        JsonObject answer = success(marks.isEmpty() ? "Attendance added" : "Attendance updated");
        return totals(school, answer, studentsOf(school, num(student, "class_id")), day.toString(), subject);
    }

    /** A student's marks of one month (the app sends no year: the latest year with marks in it). */
    private static JsonObject studentMonth(SchoolServer school, int stuId, int month) {
        JsonObject student = school.find("students", "stu_id", stuId);
        if (student == null || month < 1 || month > 12) {
            return school.fail(student == null ? "No student with this id" : "The month is not valid");
        }
        int year = 0;
        for (JsonObject mark : school.where("student_attendance", "stu_id", stuId)) {
            LocalDate day = LocalDate.parse(str(mark, "date"));
            if (day.getMonthValue() == month && day.getYear() > year) {
                year = day.getYear();
            }
        }
        year = year == 0 ? LocalDate.now().getYear() : year;
        TreeSet<String> days = markedDays(school, "student_attendance", "class_id", num(student, "class_id"), year, month);
        JsonArray data = new JsonArray();
        int present = 0;
        int absent = 0;
        int leave = 0;
        for (String day : days) {
            String status = status(marks(school, stuId, day, -1));
            if (status != null) {
                JsonObject row = new JsonObject();
                row.addProperty("date", LocalDate.parse(day).format(APP_DATE));
                row.addProperty("title", status.equals("P") ? "Present" : status.equals("L") ? "Leave" : "Absent");
                data.add(row);
                present += status.equals("P") ? 1 : 0;
                absent += status.equals("A") ? 1 : 0;
                leave += status.equals("L") ? 1 : 0;
            }
        }
        if (data.size() == 0) {
            return school.fail("No attendance in this month");
        }
        JsonObject answer = school.ok(data);
        answer.addProperty("total_present_days", present);
        answer.addProperty("total_absent_days", absent);
        answer.addProperty("total_working_days", days.size());
        answer.addProperty("total_leave_days", leave);
        return answer;
    }

    /**
     * Present and absent students per class and employees, for the day sent as "date", or without
     * one (the app sends none) the latest day up to today on which attendance was taken.
     */
    private static JsonObject dashboard(SchoolServer school, SchoolServer.Request r) {
        if (!r.get("user_type").equals("A")) {
            return school.fail("The dashboard is for the admin");
        }
        LocalDate day = r.has("date") ? parseDate(r.get("date")) : latestMarkedDay(school);
        if (day == null) {
            return school.fail("The date is not valid");
        }
        JsonArray classes = new JsonArray();
        for (JsonElement element : school.table("classes")) {
            JsonObject cls = element.getAsJsonObject();
            List<JsonObject> students = studentsOf(school, num(cls, "class_id"));
            JsonObject counts = totals(school, new JsonObject(), students, day.toString(), -1);
            JsonObject row = new JsonObject();
            row.addProperty("std_name", stdName(school, num(cls, "std_id")) + " " + str(cls, "class_name"));
            row.addProperty("tStudent", students.size());
            row.addProperty("tAbsentStudent", num(counts, "total_absent") + num(counts, "total_leave"));
            row.addProperty("tPresentStudent", num(counts, "total_present"));
            classes.add(row);
        }
        int employees = 0;
        int present = 0;
        int absent = 0;
        for (JsonElement element : school.table("teachers")) {
            JsonObject teacher = element.getAsJsonObject();
            if (num(teacher, "is_status") == 1) {
                employees++;
                String status = employeeStatus(school, num(teacher, "emp_id"), day.toString());
                present += "P".equals(status) ? 1 : 0;
                absent += "A".equals(status) || "L".equals(status) ? 1 : 0;
            }
        }
        JsonObject employee = new JsonObject();
        employee.addProperty("tEmp", employees);
        employee.addProperty("tAbsentEmp", absent);
        employee.addProperty("tPresentEmp", present);
        JsonObject answer = success("Success");
        answer.addProperty("date", day.format(APP_DATE));
        answer.add("employee", employee);
        answer.add("student", classes);
        return answer;
    }

    private static JsonObject parentContacts(SchoolServer school, SchoolServer.Request r) {
        JsonObject cls = classOf(school, r);
        List<JsonObject> students = cls == null ? new ArrayList<JsonObject>() : studentsOf(school, num(cls, "class_id"));
        if (students.isEmpty()) {
            return school.fail(cls == null ? "No such class in this standard" : "No students in this class");
        }
        JsonArray data = new JsonArray();
        for (JsonObject student : students) {
            JsonObject guardian = num(student, "parent_uid") == 0 ? null : school.find("guardians", "user_id", num(student, "parent_uid"));
            JsonObject row = new JsonObject();
            row.addProperty("stu_photo", served(school, str(student, "stu_photo")));
            row.addProperty("stu_name", str(student, "stu_name"));
            row.addProperty("stu_roll_no", num(student, "stu_roll_no"));
            row.addProperty("contact_no1", guardian == null ? str(student, "stu_mobile_no") : str(guardian, "mobile_no"));
            row.addProperty("gaurdian_name", guardian == null ? str(student, "stu_mother_name") : str(guardian, "gaurdian_name"));
            data.add(row);
        }
        return school.ok(data);
    }

    // Periods and time tables

    /** The lectures of a day of the week whose key (emp_id, or class_id for a student) holds the id. */
    private static JsonObject lectures(SchoolServer school, String date, String key, int id) {
        LocalDate day = parseDate(date);
        if (day == null) {
            return school.fail("The date is not valid");
        }
        JsonArray data = new JsonArray();
        for (JsonObject lecture : lecturesOf(school, key, id, day.getDayOfWeek().getValue())) {
            JsonObject row = new JsonObject();
            row.addProperty("std_id", num(lecture, "std_id"));
            row.addProperty("class_id", num(lecture, "class_id"));
            row.addProperty("subject_id", num(lecture, "subject_id"));
            row.addProperty("std_name", stdName(school, num(lecture, "std_id")));
            row.addProperty("class_name", className(school, num(lecture, "class_id")));
            row.addProperty("subject_name", subjectName(school, num(lecture, "subject_id")));
            row.addProperty("start_time", str(lecture, "start_time"));
            row.addProperty("end_time", str(lecture, "end_time"));
            row.addProperty("emp_name", empName(school, num(lecture, "emp_id")));
            data.add(row);
        }
        return data.size() == 0 ? school.fail("No lectures on this day") : school.ok(data);
    }

    private static JsonObject studentPeriods(SchoolServer school, int stuId, String date) {
        JsonObject student = school.find("students", "stu_id", stuId);
        return student == null ? school.fail("No student with this id") : lectures(school, date, "class_id", num(student, "class_id"));
    }

    /** A class's week: every day Monday to Sunday, each with its lectures. */
    private static JsonObject adminTimeTable(SchoolServer school, SchoolServer.Request r) {
        JsonObject cls = classOf(school, r);
        if (cls == null || school.where("timetable", "class_id", num(cls, "class_id")).isEmpty()) {
            return school.fail(cls == null ? "No such class in this standard" : "No time table for this class");
        }
        JsonArray days = new JsonArray();
        JsonArray week = new JsonArray();
        for (DayOfWeek dayOfWeek : DayOfWeek.values()) {
            JsonObject day = new JsonObject();
            day.addProperty("days_id", dayOfWeek.getValue());
            day.addProperty("days_name", dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            days.add(day);
            JsonArray lectures = new JsonArray();
            for (JsonObject lecture : lecturesOf(school, "class_id", num(cls, "class_id"), dayOfWeek.getValue())) {
                JsonObject row = new JsonObject();
                row.addProperty("lecture_id", num(lecture, "lecture_id"));
                row.addProperty("start_time", str(lecture, "start_time"));
                row.addProperty("end_time", str(lecture, "end_time"));
                row.addProperty("subject_name", subjectName(school, num(lecture, "subject_id")));
                row.addProperty("emp_name", empName(school, num(lecture, "emp_id")));
                lectures.add(row);
            }
            week.add(lectures);
        }
        JsonObject answer = success("Success");
        answer.add("time_table_days", days);
        answer.add("time_table", week);
        return answer;
    }

    // Reports

    private static JsonObject employeeReport(SchoolServer school, int type) throws IOException {
        List<JsonObject> employees = employeesOf(school, type);
        if (employees.isEmpty()) {
            return school.fail("No employees of this type");
        }
        StringBuilder text = header(school, "Employee report: " + typeName(school, type));
        text.append(String.format("%-6s %-22s %-8s %-12s %-30s %-11s %s%n", "No.", "Name", "Gender", "Mobile", "E-mail", "Joined", "Qualification"));
        for (JsonObject e : employees) {
            text.append(String.format("%-6s %-22s %-8s %-12s %-30s %-11s %s%n", str(e, "emp_no"), empName(school, num(e, "emp_id")),
                    str(e, "emp_gender"), str(e, "emp_mobile_no"), str(e, "emp_email_id"), str(e, "emp_joining_date"), str(e, "emp_qualification")));
        }
        return report(school, "employee-report-" + type, text);
    }

    private static JsonObject studentReport(SchoolServer school, SchoolServer.Request r) throws IOException {
        JsonObject cls = classOf(school, r);
        List<JsonObject> students = cls == null ? new ArrayList<JsonObject>() : studentsOf(school, num(cls, "class_id"));
        if (students.isEmpty()) {
            return school.fail(cls == null ? "No such class in this standard" : "No students in this class");
        }
        StringBuilder text = header(school, "Student report: " + classTitle(school, cls));
        text.append(String.format("%-5s %-14s %-18s %-8s %-11s %-12s %s%n", "Roll", "Enrollment", "Name", "Gender", "Birth", "Mobile", "Guardian"));
        for (JsonObject s : students) {
            JsonObject guardian = num(s, "parent_uid") == 0 ? null : school.find("guardians", "user_id", num(s, "parent_uid"));
            text.append(String.format("%-5d %-14s %-18s %-8s %-11s %-12s %s%n", num(s, "stu_roll_no"), str(s, "stu_enrollment_no"), str(s, "stu_name"),
                    str(s, "stu_gender"), str(s, "stu_dob"), str(s, "stu_mobile_no"), guardian == null ? "-" : str(guardian, "gaurdian_name")));
        }
        return report(school, "student-report-" + num(cls, "class_id"), text);
    }

    /** Every class's marks of one day ("cdate", d-M-yyyy). */
    private static JsonObject dailyAttendanceReport(SchoolServer school, String date) throws IOException {
        LocalDate day = parseDate(date);
        if (day == null || school.where("student_attendance", "date", day.toString()).isEmpty()) {
            return school.fail(day == null ? "The date is not valid" : "Attendance wasn't taken on this day");
        }
        StringBuilder text = header(school, "Student attendance of " + day.format(APP_DATE));
        for (JsonElement element : school.table("classes")) {
            JsonObject cls = element.getAsJsonObject();
            List<JsonObject> students = studentsOf(school, num(cls, "class_id"));
            if (students.isEmpty()) {
                continue;
            }
            JsonObject counts = totals(school, new JsonObject(), students, day.toString(), -1);
            text.append(String.format("%n%s: present %d, absent %d, leave %d of %d%n", classTitle(school, cls), num(counts, "total_present"),
                    num(counts, "total_absent"), num(counts, "total_leave"), students.size()));
            for (JsonObject s : students) {
                List<JsonObject> marks = marks(school, num(s, "stu_id"), day.toString(), -1);
                String status = status(marks);
                text.append(String.format("  %-4d %-18s %-2s %s%n", num(s, "stu_roll_no"), str(s, "stu_name"), status == null ? "-" : status,
                        marks.isEmpty() ? "" : str(marks.get(marks.size() - 1), "remark")));
            }
        }
        return report(school, "student-attendance-" + day, text);
    }

    private static JsonObject monthlyAttendanceReport(SchoolServer school, SchoolServer.Request r) throws IOException {
        JsonObject cls = classOf(school, r);
        if (cls == null) {
            return school.fail("No such class in this standard");
        }
        int year = r.getInt("year");
        int month = r.getInt("month");
        TreeSet<String> days = markedDays(school, "student_attendance", "class_id", num(cls, "class_id"), year, month);
        if (days.isEmpty()) {
            return school.fail("No attendance of this class in this month");
        }
        StringBuilder text = header(school, "Student attendance of " + classTitle(school, cls) + ", " + month + "-" + year);
        StringBuilder line = new StringBuilder(String.format("%-4s %-18s", "Roll", "Name"));
        for (String day : days) {
            line.append(String.format(" %2d", LocalDate.parse(day).getDayOfMonth()));
        }
        text.append(line).append("    P  A  L").append(System.lineSeparator());
        for (JsonObject s : studentsOf(school, num(cls, "class_id"))) {
            List<String> statuses = new ArrayList<>();
            for (String day : days) {
                statuses.add(status(marks(school, num(s, "stu_id"), day, -1)));
            }
            text.append(monthLine(String.format("%-4d %-18s", num(s, "stu_roll_no"), str(s, "stu_name")), statuses));
        }
        return report(school, "student-attendance-" + num(cls, "class_id") + "-" + year + "-" + month, text);
    }

    private static JsonObject employeeAttendanceReport(SchoolServer school, SchoolServer.Request r) throws IOException {
        int type = r.getInt("emp_type");
        int year = r.getInt("year");
        int month = r.getInt("month");
        List<JsonObject> employees = employeesOf(school, type);
        TreeSet<String> days = new TreeSet<>();
        for (JsonObject e : employees) {
            days.addAll(markedDays(school, "employee_attendance", "emp_id", num(e, "emp_id"), year, month));
        }
        if (days.isEmpty()) {
            return school.fail(employees.isEmpty() ? "No employees of this type" : "No attendance of these employees in this month");
        }
        StringBuilder text = header(school, "Employee attendance: " + typeName(school, type) + ", " + month + "-" + year);
        StringBuilder line = new StringBuilder(String.format("%-6s %-22s", "No.", "Name"));
        for (String day : days) {
            line.append(String.format(" %2d", LocalDate.parse(day).getDayOfMonth()));
        }
        text.append(line).append("    P  A  L").append(System.lineSeparator());
        for (JsonObject e : employees) {
            List<String> statuses = new ArrayList<>();
            for (String day : days) {
                statuses.add(employeeStatus(school, num(e, "emp_id"), day));
            }
            text.append(monthLine(String.format("%-6s %-22s", str(e, "emp_no"), empName(school, num(e, "emp_id"))), statuses));
        }
        return report(school, "employee-attendance-" + type + "-" + year + "-" + month, text);
    }

    private static StringBuilder header(SchoolServer school, String title) {
        return new StringBuilder(str(schoolRecord(school), "school_name")).append(System.lineSeparator())
                .append(title).append(System.lineSeparator()).append(System.lineSeparator());
    }

    /** One row of a month's sheet: a mark per day ("-" where none) and the counts of P, A and L. */
    private static String monthLine(String head, List<String> statuses) {
        StringBuilder line = new StringBuilder(head);
        for (String status : statuses) {
            line.append(String.format(" %2s", status == null ? "-" : status));
        }
        return line.append(String.format("   %2d %2d %2d%n", statuses.stream().filter("P"::equals).count(),
                statuses.stream().filter("A"::equals).count(), statuses.stream().filter("L"::equals).count())).toString();
    }

    /** Makes the report file, named after its content so that a changed report gets a new name. */
    private static JsonObject report(SchoolServer school, String name, StringBuilder text) throws IOException {
        JsonObject answer = success("Success");
        answer.addProperty("output", school.makeFile(name + "-" + Integer.toHexString(text.toString().hashCode()) + ".txt", text.toString()));
        return answer;
    }

    // Data helpers

    private static JsonObject success(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("message", message);
        return answer;
    }

    private static String str(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int num(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static JsonObject schoolRecord(SchoolServer school) {
        JsonElement record = school.value("school");
        return record == null ? new JsonObject() : record.getAsJsonObject();
    }

    /** A date the app sends ("d-M-yyyy") or the data holds ("yyyy-MM-dd"), or null. */
    private static LocalDate parseDate(String text) {
        try {
            return text.matches("\\d{4}-\\d{2}-\\d{2}") ? LocalDate.parse(text) : LocalDate.parse(text, APP_DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The link of a file the data names by a relative path ("" when there is none). */
    private static String served(SchoolServer school, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : school.baseUrl() + "files/" + path;
    }

    /** Makes the file of a document record and puts its link in the record. */
    private static void makeDocument(SchoolServer school, JsonObject doc, String key, String title, String owner, String date) throws IOException {
        String path = str(doc, key);
        if (!path.isEmpty() && !path.startsWith("http")) {
            doc.addProperty(key, school.makeFile(path, title + System.lineSeparator() + "Of: " + owner
                    + System.lineSeparator() + "Submitted: " + date + System.lineSeparator()));
        }
    }

    private static String stdName(SchoolServer school, int id) {
        JsonObject row = school.find("standards", "std_id", id);
        return row == null ? "" : str(row, "std_name");
    }

    private static String className(SchoolServer school, int id) {
        JsonObject row = school.find("classes", "class_id", id);
        return row == null ? "" : str(row, "class_name");
    }

    private static String classTitle(SchoolServer school, JsonObject cls) {
        return stdName(school, num(cls, "std_id")) + " " + str(cls, "class_name");
    }

    private static String subjectName(SchoolServer school, int id) {
        JsonObject row = school.find("subjects", "subject_id", id);
        return row == null ? "" : str(row, "subject_name");
    }

    private static String empName(SchoolServer school, int id) {
        JsonObject row = school.find("teachers", "emp_id", id);
        return row == null ? "" : str(row, "emp_first_name") + " " + str(row, "emp_last_name");
    }

    private static String typeName(SchoolServer school, int type) {
        JsonObject row = school.find("employee_types", "emp_category_id", type);
        return row == null ? "All" : str(row, "emp_category_name");
    }

    /** Whether a row of the table (subjects or classes) links the standard to the employee. */
    private static boolean linked(SchoolServer school, String table, int stdId, int empId) {
        for (JsonObject row : school.where(table, "std_id", stdId)) {
            if (num(row, "emp_id") == empId) {
                return true;
            }
        }
        return false;
    }

    /** The class named by std_id and class_id, if it is of that standard. */
    private static JsonObject classOf(SchoolServer school, SchoolServer.Request r) {
        JsonObject cls = school.find("classes", "class_id", r.getInt("class_id"));
        return cls != null && num(cls, "std_id") == r.getInt("std_id") ? cls : null;
    }

    /** Subject 0 stands for one-time attendance; any other must be of the standard. */
    private static boolean subjectOfStandard(SchoolServer school, int subjectId, int stdId) {
        JsonObject subject = school.find("subjects", "subject_id", subjectId);
        return subjectId == 0 || subject != null && num(subject, "std_id") == stdId;
    }

    private static List<JsonObject> studentsOf(SchoolServer school, int classId) {
        List<JsonObject> students = new ArrayList<>();
        for (JsonObject student : school.where("students", "class_id", classId)) {
            if (num(student, "is_status") == 1) {
                students.add(student);
            }
        }
        students.sort(Comparator.comparingInt(s -> num(s, "stu_roll_no")));
        return students;
    }

    /** Active employees of a type (0: all types). */
    private static List<JsonObject> employeesOf(SchoolServer school, int type) {
        List<JsonObject> employees = new ArrayList<>();
        for (JsonElement element : school.table("teachers")) {
            JsonObject e = element.getAsJsonObject();
            if (num(e, "is_status") == 1 && (type == 0 || num(e, "emp_category_id") == type)) {
                employees.add(e);
            }
        }
        return employees;
    }

    /** A student's marks of a day, for one subject (0: one-time) or all of them (-1). */
    private static List<JsonObject> marks(SchoolServer school, int stuId, String date, int subject) {
        List<JsonObject> marks = new ArrayList<>();
        for (JsonObject mark : school.where("student_attendance", "stu_id", stuId)) {
            if (str(mark, "date").equals(date) && (subject < 0 || num(mark, "subject_id") == subject)) {
                marks.add(mark);
            }
        }
        return marks;
    }

    /** The day's status from its marks: "P" if present in any, else "L" before "A"; null if unmarked. */
    private static String status(List<JsonObject> marks) {
        String result = null;
        for (JsonObject mark : marks) {
            String status = str(mark, "attendance_status");
            if (status.equals("P")) {
                return status;
            }
            if (result == null || status.equals("L")) {
                result = status;
            }
        }
        return result;
    }

    private static String employeeStatus(SchoolServer school, int empId, String date) {
        for (JsonObject mark : school.where("employee_attendance", "emp_id", empId)) {
            if (str(mark, "date").equals(date)) {
                return str(mark, "status");
            }
        }
        return null;
    }

    /** Adds the present, absent and leave counts of the students for the day (subject as in marks). */
    private static JsonObject totals(SchoolServer school, JsonObject answer, List<JsonObject> students, String date, int subject) {
        int present = 0;
        int absent = 0;
        int leave = 0;
        for (JsonObject student : students) {
            String status = status(marks(school, num(student, "stu_id"), date, subject));
            present += "P".equals(status) ? 1 : 0;
            absent += "A".equals(status) ? 1 : 0;
            leave += "L".equals(status) ? 1 : 0;
        }
        answer.addProperty("total_present", present);
        answer.addProperty("total_absent", absent);
        answer.addProperty("total_leave", leave);
        answer.addProperty("total_student", students.size());
        return answer;
    }

    /** The days ("yyyy-MM-dd") of a month with marks in the table whose key holds the id. */
    private static TreeSet<String> markedDays(SchoolServer school, String table, String key, int id, int year, int month) {
        TreeSet<String> days = new TreeSet<>();
        String prefix = String.format("%04d-%02d-", year, month);
        for (JsonObject mark : school.where(table, key, id)) {
            if (str(mark, "date").startsWith(prefix)) {
                days.add(str(mark, "date"));
            }
        }
        return days;
    }

    private static LocalDate latestMarkedDay(SchoolServer school) {
        LocalDate latest = null;
        for (JsonElement mark : school.table("student_attendance")) {
            LocalDate day = LocalDate.parse(str(mark.getAsJsonObject(), "date"));
            if (!day.isAfter(LocalDate.now()) && (latest == null || day.isAfter(latest))) {
                latest = day;
            }
        }
        return latest == null ? LocalDate.now() : latest;
    }

    /** The lectures of a day of the week (1 Monday to 7 Sunday) whose key holds the id, by start time. */
    private static List<JsonObject> lecturesOf(SchoolServer school, String key, int id, int dayOfWeek) {
        List<JsonObject> lectures = new ArrayList<>();
        for (JsonObject lecture : school.where("timetable", key, id)) {
            if (num(lecture, "days_id") == dayOfWeek) {
                lectures.add(lecture);
            }
        }
        lectures.sort(Comparator.comparing(l -> LocalTime.parse(str(l, "start_time"), LECTURE_TIME)));
        return lectures;
    }
}
