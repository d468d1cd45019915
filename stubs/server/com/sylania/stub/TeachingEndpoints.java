package com.sylania.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * The stand-in school server's endpoints for homework, syllabus, unit tests, JEE/NEET unit tests and exams.
 */
final class TeachingEndpoints {

    private static final int PAGE_SIZE = 20;

    private static final String[] HOMEWORK_FOR_TEACHER = {"assignment_id", "std_name", "class_name", "subject_name",
            "assignment_title", "assignment_detail", "start_date", "end_date", "docs_path", "std_id", "class_id", "subject_id"};
    private static final String[] HOMEWORK_FOR_STUDENT = {"subject_name", "assignment_title", "assignment_detail",
            "start_date", "end_date", "docs_path"};
    private static final String[] SYLLABUS_FOR_TEACHER = {"syllabus_id", "std_id", "syllabus_title",
            "syllabus_description", "syllabus_file_path", "url", "created_at", "created_by", "is_status", "std_name"};
    private static final String[] SYLLABUS_FOR_STUDENT = {"url", "syllabus_title", "syllabus_description"};
    private static final String[] TEST_FOR_TEACHER = {"unit_test_id", "std_id", "class_id", "subject_id",
            "standard_name", "class_name", "subject_name", "unit_title", "description", "test_date", "total_marks",
            "pass_marks", "good_marks", "average_marks", "excellent_mark", "poor_marks", "docs_path", "test_status",
            "upload_result"};
    private static final String[] TEST_FOR_STUDENT = {"unit_test_id", "subject_name", "unit_title", "description",
            "test_date", "total_marks", "pass_marks", "good_marks", "average_marks", "excellent_mark", "poor_marks",
            "docs_path"};
    private static final String[] JN_FOR_TEACHER = {"jn_test_id", "test_title", "description", "std_id", "class_id",
            "exam_subject", "phys_marks", "chem_marks", "maths_marks", "bio_marks", "test_date", "created_at",
            "created_by", "updated_at", "updated_by", "test_status", "standard_name", "class_name", "upload_result"};
    private static final String[] JN_FOR_STUDENT = {"jn_test_id", "test_title", "description", "exam_subject",
            "test_date"};
    private static final String[] JN_RESULT = {"jn_test_result_id", "jn_test_id", "stu_id", "phys_marks",
            "chem_marks", "maths_marks", "bio_marks", "total_marks", "remark", "test_title", "description", "std_id",
            "class_id", "exam_subject", "test_date", "created_at", "created_by", "updated_at", "updated_by",
            "test_status", "student_name"};
    /** The JEE/NEET subjects' mark keys and names. */
    private static final String[][] JN_SUBJECTS = {{"phys_marks", "Physics"}, {"chem_marks", "Chemistry"},
            {"maths_marks", "Maths"}, {"bio_marks", "Biology"}};
    private static final String[] EXAM = {"exam_id", "status", "exam_title", "exam_start_date", "exam_end_date"};

    private final SchoolServer school;
    /** Files under the served folder so far: seeded ones are made on their first link, uploads on arrival. */
    private final Set<String> files = new HashSet<>();

    private TeachingEndpoints(SchoolServer school) {
        this.school = school;
    }

    static void register(SchoolServer school) {
        TeachingEndpoints t = new TeachingEndpoints(school);
        school.route("getAssignment.php", t::homeworkForTeacher);
        school.route("addAssignment.php", t::saveHomework);
        school.route("editAssignment.php", t::saveHomework);
        school.route("deleteAssignment.php", t::deleteHomework);
        school.route("viewStudentAssignment.php", t::homeworkForStudent);
        school.route("getSyllabusTeacher.php", t::syllabusForTeacher);
        school.route("getSyllabusStudent.php", t::syllabusForStudent);
        school.route("getUnitTest.php", t::testsForTeacher);
        school.route("addUnitTest.php", t::saveTest);
        school.route("editUnitTest.php", t::saveTest);
        school.route("deleteUniTest.php", t::deleteTest);
        school.route("completeUnitTest.php", t::completeTest);
        school.route("getStudentForTest.php", t::studentsForTest);
        school.route("addUnitTestResult.php", t::saveTestResults);
        school.route("getTestForStudent.php", t::testsForStudent);
        school.route("unitTestResultForStudent.php", t::testResultForStudent);
        school.route("getUnitTestJN.php", t::jnTestsForTeacher);
        school.route("addUnitTestJN.php", t::saveJnTest);
        school.route("editUnitTestJN.php", t::saveJnTest);
        school.route("deleteUniTestJN.php", t::deleteJnTest);
        school.route("getStudentForJNTest.php", t::studentsForJnTest);
        school.route("addUnitTestResultJN.php", t::saveJnResults);
        school.route("getTestForStudentJN.php", t::jnTestsForStudent);
        school.route("unitTestResultForStudentJN.php", t::jnResultForStudent);
        school.route("getExamForTeacher.php", t::examsForTeacher);
        school.route("getTeacherExam.php", t::examsOfStandard);
        school.route("getTeacherExamSubject.php", t::subjectsOfExam);
        school.route("getStudentForExam.php", t::studentsOfExam);
        school.route("submitExamResult.php", t::saveExamResults);
        school.route("getExamResult.php", t::classResults);
        school.route("resultPDF.php", t::resultSheet);
        school.route("DownloadExamTimeTable.php", t::timetableSheet);
        school.route("getExamForStudent.php", t::examsForStudent);
        school.route("getExamTimeTable.php", t::examTimetable);
        school.route("getExamResultForStudent.php", t::examResultForStudent);
    }

    // Homework

    private Object homeworkForTeacher(SchoolServer.Request r) throws IOException {
        JsonObject teacher = school.find("teachers", "emp_id", r.getInt("teacher_id"));
        String day = date(r.get("date"));
        if (teacher == null || day == null) {
            return school.fail(teacher == null ? "Unknown teacher" : "Invalid date");
        }
        return answer(homeworkOn(school.where("homework", "emp_id", r.getInt("teacher_id")), day, HOMEWORK_FOR_TEACHER),
                "No homework on this date");
    }

    private Object homeworkForStudent(SchoolServer.Request r) throws IOException {
        JsonObject student = school.find("students", "stu_id", r.getInt("stud_id"));
        String day = date(r.get("date"));
        if (student == null || day == null) {
            return school.fail(student == null ? "Unknown student" : "Invalid date");
        }
        return answer(homeworkOn(school.where("homework", "class_id", num(student, "class_id")), day, HOMEWORK_FOR_STUDENT),
                "No homework on this date");
    }

    /** The homework that is open on the day (between its start and end dates). */
    private JsonArray homeworkOn(List<JsonObject> homework, String day, String[] keys) throws IOException {
        JsonArray rows = new JsonArray();
        for (JsonObject hw : homework) {
            if (str(hw, "start_date").compareTo(day) <= 0 && str(hw, "end_date").compareTo(day) >= 0) {
                JsonObject row = named(hw);
                row.addProperty("docs_path", link(str(hw, "docs_path"), "Homework: " + str(hw, "assignment_title")
                        + "\n" + str(row, "std_name") + " " + str(row, "class_name") + ", " + str(row, "subject_name")
                        + "\nFrom " + str(hw, "start_date") + " to " + str(hw, "end_date")
                        + "\n\n" + str(hw, "assignment_detail") + "\n"));
                rows.add(pick(row, keys));
            }
        }
        return rows;
    }

    /** addAssignment.php and editAssignment.php, form-encoded or multipart with the file part docs_path. */
    private Object saveHomework(SchoolServer.Request r) throws IOException {
        boolean edit = r.path.startsWith("edit");
        JsonObject hw = edit ? school.find("homework", "assignment_id", r.getInt("assignment_id")) : new JsonObject();
        String start = date(r.get("start_date"));
        String end = date(r.get("end_date"));
        String error = hw == null ? "No such homework" : checkPlace(r, true);
        if (error == null && r.get("ass_title").isEmpty()) {
            error = "Please enter the title";
        } else if (error == null && (start == null || end == null)) {
            error = "Invalid start or end date";
        } else if (error == null && end.compareTo(start) < 0) {
            error = "The end date is before the start date";
        }
        if (error != null) {
            return school.failText(error);
        }
        if (!edit) {
            hw.addProperty("assignment_id", school.nextId("homework", "assignment_id"));
            hw.addProperty("docs_path", "");
            school.table("homework").add(hw);
        }
        setPlace(hw, r, true);
        hw.addProperty("assignment_title", r.get("ass_title"));
        hw.addProperty("assignment_detail", r.get("ass_detail"));
        hw.addProperty("start_date", start);
        hw.addProperty("end_date", end);
        String upload = upload(r, "homework-" + num(hw, "assignment_id"));
        if (upload != null) {
            hw.addProperty("docs_path", upload);
        } else if (r.params.containsKey("docs_path")) {
            // The app sends docs_path (empty) only when the attachment was removed.
            hw.addProperty("docs_path", relative(r.get("docs_path")));
        }
        return school.ok(edit ? "Homework updated successfully" : "Homework added successfully");
    }

    private Object deleteHomework(SchoolServer.Request r) {
        return school.remove("homework", "assignment_id", r.getInt("assignment_id"))
                ? school.ok("Homework deleted successfully") : school.failText("No such homework");
    }

    // Syllabus

    private Object syllabusForTeacher(SchoolServer.Request r) throws IOException {
        if (school.find("teachers", "emp_id", r.getInt("emp_id")) == null) {
            return school.fail("Unknown teacher");
        }
        JsonArray rows = new JsonArray();
        for (int std : standardsOf(r.getInt("emp_id"))) {
            addSyllabus(rows, std, SYLLABUS_FOR_TEACHER);
        }
        return answer(rows, "No syllabus for your standards");
    }

    private Object syllabusForStudent(SchoolServer.Request r) throws IOException {
        JsonObject student = school.find("students", "stu_id", r.getInt("stu_id"));
        if (student == null) {
            return school.fail("Unknown student");
        }
        JsonArray rows = new JsonArray();
        addSyllabus(rows, num(student, "std_id"), SYLLABUS_FOR_STUDENT);
        return answer(rows, "No syllabus for your standard");
    }

    private void addSyllabus(JsonArray rows, int std, String[] keys) throws IOException {
        for (JsonObject syllabus : school.where("syllabus", "std_id", std)) {
            JsonObject row = named(syllabus);
            row.addProperty("url", link(str(syllabus, "syllabus_file_path"), "Syllabus, " + str(row, "std_name")
                    + ": " + str(syllabus, "syllabus_title") + "\n\n" + str(syllabus, "syllabus_description") + "\n"));
            rows.add(pick(row, keys));
        }
    }

    // Unit tests

    private Object testsForTeacher(SchoolServer.Request r) throws IOException {
        if (school.find("teachers", "emp_id", r.getInt("teacher_id")) == null) {
            return school.fail("Unknown teacher");
        }
        return answer(tests(school.where("unit_tests", "emp_id", r.getInt("teacher_id")), TEST_FOR_TEACHER),
                "No unit tests yet");
    }

    private Object testsForStudent(SchoolServer.Request r) throws IOException {
        JsonObject student = school.find("students", "stu_id", r.getInt("stud_id"));
        if (student == null) {
            return school.fail("Unknown student");
        }
        return answer(tests(school.where("unit_tests", "class_id", num(student, "class_id")), TEST_FOR_STUDENT),
                "No unit tests yet");
    }

    private JsonArray tests(List<JsonObject> tests, String[] keys) throws IOException {
        tests.sort(Comparator.comparing(t -> str(t, "test_date")));
        JsonArray rows = new JsonArray();
        for (JsonObject test : tests) {
            JsonObject row = named(test);
            row.addProperty("standard_name", str(row, "std_name"));
            row.addProperty("docs_path", link(str(test, "docs_path"), "Unit test: " + str(test, "unit_title")
                    + "\n" + str(row, "std_name") + " " + str(row, "class_name") + ", " + str(row, "subject_name")
                    + " on " + str(test, "test_date") + "\nTotal marks " + num(test, "total_marks")
                    + ", pass marks " + num(test, "pass_marks") + "\n\n" + str(test, "description") + "\n"));
            rows.add(pick(row, keys));
        }
        return rows;
    }

    /** addUnitTest.php and editUnitTest.php; the mark bands follow from the total and pass marks. */
    private Object saveTest(SchoolServer.Request r) throws IOException {
        boolean edit = r.path.startsWith("edit");
        JsonObject test = edit ? school.find("unit_tests", "unit_test_id", r.getInt("unit_test_id")) : new JsonObject();
        int total = r.getInt("total_marks");
        int pass = r.getInt("pass_marks");
        String day = date(r.get("test_date"));
        String error = test == null ? "No such unit test" : checkPlace(r, true);
        if (error == null && r.get("unit_title").isEmpty()) {
            error = "Please enter the title";
        } else if (error == null && (total <= 0 || pass <= 0 || pass > total)) {
            error = "The pass marks must be between 1 and the total marks";
        } else if (error == null && day == null) {
            error = "Invalid test date";
        }
        if (error != null) {
            return school.failText(error);
        }
        if (!edit) {
            test.addProperty("unit_test_id", school.nextId("unit_tests", "unit_test_id"));
            test.addProperty("test_status", 1);
            test.addProperty("upload_result", false);
            school.table("unit_tests").add(test);
        }
        setPlace(test, r, true);
        test.addProperty("unit_title", r.get("unit_title"));
        test.addProperty("description", r.get("description"));
        test.addProperty("test_date", day);
        test.addProperty("total_marks", total);
        test.addProperty("pass_marks", pass);
        test.addProperty("poor_marks", pass);
        test.addProperty("average_marks", Math.round(total * 0.5f));
        test.addProperty("good_marks", Math.round(total * 0.7f));
        test.addProperty("excellent_mark", Math.round(total * 0.9f));
        String upload = upload(r, "unit-test-" + num(test, "unit_test_id"));
        // Without a new file the app sends the kept attachment's link, or nothing when it was removed.
        test.addProperty("docs_path", upload != null ? upload : relative(r.get("docs_path")));
        return school.ok(edit ? "Unit test updated successfully" : "Unit test added successfully");
    }

    private Object deleteTest(SchoolServer.Request r) {
        int id = r.getInt("unit_test_id");
        if (!school.remove("unit_tests", "unit_test_id", id)) {
            return school.failText("No such unit test");
        }
        while (school.remove("unit_test_results", "unit_test_id", id)) {
            // results of the test go with it
        }
        return school.ok("Unit test deleted successfully");
    }

    private Object completeTest(SchoolServer.Request r) {
        JsonObject test = school.find("unit_tests", "unit_test_id", r.getInt("unit_test_id"));
        if (test == null || num(test, "test_status") == 2 || !test.get("upload_result").getAsBoolean()) {
            return school.failText(test == null ? "No such unit test" : num(test, "test_status") == 2
                    ? "The unit test is already completed" : "Please add the results before completing the test");
        }
        test.addProperty("test_status", 2);
        return school.ok("Unit test completed; students can now see their results");
    }

    private Object studentsForTest(SchoolServer.Request r) throws IOException {
        JsonObject test = school.find("unit_tests", "unit_test_id", r.getInt("unit_test_id"));
        if (test == null) {
            return school.fail("No such unit test");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject student : page(num(test, "class_id"), r.getInt("page"))) {
            JsonObject row = studentRow(student);
            JsonObject result = match("unit_test_results", "unit_test_id", num(test, "unit_test_id"),
                    "stu_id", num(student, "stu_id"));
            row.addProperty("total_marks", num(test, "total_marks"));
            putResult(row, result);
            rows.add(row);
        }
        return answer(rows, "No students in this class");
    }

    /** addUnitTestResult.php: stud_id[i], obtained_marks[i], remark[i], is_absent[i] and "sms_status " (sic). */
    private Object saveTestResults(SchoolServer.Request r) {
        JsonObject test = school.find("unit_tests", "unit_test_id", r.getInt("unit_test_id"));
        if (test == null || num(test, "test_status") == 2) {
            return school.failText(test == null ? "No such unit test" : "The test is completed; its results can't be changed");
        }
        List<JsonObject> results = new ArrayList<>();
        String error = markResults(r, num(test, "class_id"), num(test, "total_marks"), results);
        if (error != null) {
            return school.failText(error);
        }
        for (JsonObject result : results) {
            result.addProperty("unit_test_id", num(test, "unit_test_id"));
            replace("unit_test_results", result, "unit_test_id", "stu_id");
        }
        test.addProperty("upload_result", true);
        return school.ok("Results of " + results.size() + " student(s) saved");
    }

    private Object testResultForStudent(SchoolServer.Request r) {
        JsonObject test = school.find("unit_tests", "unit_test_id", r.getInt("unit_test_id"));
        JsonObject result = match("unit_test_results", "unit_test_id", r.getInt("unit_test_id"), "stu_id", r.getInt("stud_id"));
        if (test == null || result == null || num(test, "test_status") != 2) {
            return school.fail(test == null ? "No such unit test" : "The result is not declared yet");
        }
        JsonObject row = new JsonObject();
        putResult(row, result);
        return school.ok(pick(row, "obtained_marks", "remark"));
    }

    // JEE/NEET unit tests

    private Object jnTestsForTeacher(SchoolServer.Request r) {
        if (school.find("teachers", "emp_id", r.getInt("teacher_id")) == null) {
            return school.fail("Unknown teacher");
        }
        return answer(jnTests(school.where("jn_tests", "emp_id", r.getInt("teacher_id")), JN_FOR_TEACHER),
                "No JEE/NEET tests yet");
    }

    private Object jnTestsForStudent(SchoolServer.Request r) {
        JsonObject student = school.find("students", "stu_id", r.getInt("stud_id"));
        if (student == null) {
            return school.fail("Unknown student");
        }
        return answer(jnTests(school.where("jn_tests", "class_id", num(student, "class_id")), JN_FOR_STUDENT),
                "No JEE/NEET tests yet");
    }

    private JsonArray jnTests(List<JsonObject> tests, String[] keys) {
        tests.sort(Comparator.comparing(t -> str(t, "test_date")));
        JsonArray rows = new JsonArray();
        for (JsonObject test : tests) {
            JsonObject row = named(test);
            row.addProperty("standard_name", str(row, "std_name"));
            rows.add(pick(row, keys));
        }
        return rows;
    }

    /** addUnitTestJN.php and editUnitTestJN.php; the third subject comes as maths_marks (JEE) or bio_marks (NEET). */
    private Object saveJnTest(SchoolServer.Request r) {
        boolean edit = r.path.startsWith("edit");
        JsonObject test = edit ? school.find("jn_tests", "jn_test_id", r.getInt("jn_test_id")) : new JsonObject();
        String subject = r.get("exam_subject").toUpperCase(Locale.ENGLISH);
        boolean jee = subject.equals("JEE");
        int third = r.getInt(jee ? "maths_marks" : "bio_marks");
        String day = date(r.get("test_date"));
        String error = test == null ? "No such test" : checkPlace(r, false);
        if (error == null && r.get("test_title").isEmpty()) {
            error = "Please enter the title";
        } else if (error == null && !jee && !subject.equals("NEET")) {
            error = "The subject must be JEE or NEET";
        } else if (error == null && (r.getInt("phys_marks") <= 0 || r.getInt("chem_marks") <= 0 || third <= 0)) {
            error = "Please enter the total marks of every subject";
        } else if (error == null && day == null) {
            error = "Invalid test date";
        }
        if (error != null) {
            return school.failText(error);
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        if (!edit) {
            test.addProperty("jn_test_id", school.nextId("jn_tests", "jn_test_id"));
            test.addProperty("created_at", now);
            test.addProperty("created_by", r.getInt("teacher_id"));
            test.addProperty("test_status", 1);
            test.addProperty("upload_result", false);
            school.table("jn_tests").add(test);
        }
        setPlace(test, r, false);
        test.addProperty("test_title", r.get("test_title"));
        test.addProperty("description", r.get("description"));
        test.addProperty("exam_subject", subject);
        test.addProperty("phys_marks", r.getInt("phys_marks"));
        test.addProperty("chem_marks", r.getInt("chem_marks"));
        test.addProperty("maths_marks", jee ? third : 0);
        test.addProperty("bio_marks", jee ? 0 : third);
        test.addProperty("test_date", day);
        test.addProperty("updated_at", now);
        test.addProperty("updated_by", r.getInt("teacher_id"));
        return school.ok(edit ? "Test updated successfully" : "Test added successfully");
    }

    private Object deleteJnTest(SchoolServer.Request r) {
        int id = r.getInt("jn_test_id");
        if (!school.remove("jn_tests", "jn_test_id", id)) {
            return school.failText("No such test");
        }
        while (school.remove("jn_test_results", "jn_test_id", id)) {
            // results of the test go with it
        }
        return school.ok("Test deleted successfully");
    }

    private Object studentsForJnTest(SchoolServer.Request r) throws IOException {
        JsonObject test = school.find("jn_tests", "jn_test_id", r.getInt("jn_test_id"));
        if (test == null) {
            return school.fail("No such test");
        }
        // Every subject mark is checked against total_marks, so it is the highest subject total.
        int bound = Math.max(Math.max(num(test, "phys_marks"), num(test, "chem_marks")),
                Math.max(num(test, "maths_marks"), num(test, "bio_marks")));
        JsonArray rows = new JsonArray();
        for (JsonObject student : page(num(test, "class_id"), r.getInt("page"))) {
            JsonObject row = studentRow(student);
            JsonObject result = match("jn_test_results", "jn_test_id", num(test, "jn_test_id"), "stu_id", num(student, "stu_id"));
            for (String[] subject : JN_SUBJECTS) {
                row.addProperty(subject[0], result == null ? 0 : num(result, subject[0]));
            }
            row.addProperty("total_marks", bound);
            row.addProperty("remark", result == null ? "" : str(result, "remark"));
            row.addProperty("absent", result != null && result.get("absent").getAsBoolean());
            rows.add(row);
        }
        return answer(rows, "No students in this class");
    }

    /** addUnitTestResultJN.php: per-student subject marks; uploading completes the test (there's no complete call). */
    private Object saveJnResults(SchoolServer.Request r) {
        JsonObject test = school.find("jn_tests", "jn_test_id", r.getInt("jn_test_id"));
        if (test == null) {
            return school.failText("No such test");
        }
        boolean jee = str(test, "exam_subject").equals("JEE");
        List<JsonObject> results = new ArrayList<>();
        for (int i : indexes(r, "stud_id")) {
            JsonObject student = school.find("students", "stu_id", r.getInt("stud_id[" + i + "]"));
            if (student == null || num(student, "class_id") != num(test, "class_id")) {
                return school.failText("Student " + r.get("stud_id[" + i + "]") + " is not in this class");
            }
            boolean absent = flag(r.get("is_absent[" + i + "]"));
            JsonObject result = new JsonObject();
            result.addProperty("jn_test_id", num(test, "jn_test_id"));
            result.addProperty("stu_id", num(student, "stu_id"));
            // The third subject arrives as maths_marks for JEE and bio_marks for NEET, the other as 0.
            int third = r.getInt("maths_marks[" + i + "]") + r.getInt("bio_marks[" + i + "]");
            int total = 0;
            for (String[] subject : JN_SUBJECTS) {
                int mark = absent ? 0 : subject[0].equals("maths_marks") ? (jee ? third : 0)
                        : subject[0].equals("bio_marks") ? (jee ? 0 : third) : r.getInt(subject[0] + "[" + i + "]");
                if (mark < 0 || mark > num(test, subject[0])) {
                    return school.failText("The " + subject[1] + " marks of " + str(student, "stu_name")
                            + " must be between 0 and " + num(test, subject[0]));
                }
                result.addProperty(subject[0], mark);
                total += mark;
            }
            String remark = clean(r.get("remark[" + i + "]"));
            if (!absent && total == 0 && remark.isEmpty()) {
                continue; // a row the teacher didn't fill in
            }
            result.addProperty("total_marks", total);
            result.addProperty("remark", absent && remark.isEmpty() ? "Absent" : remark);
            result.addProperty("absent", absent);
            results.add(result);
        }
        if (results.isEmpty()) {
            return school.failText("Please enter the marks of at least one student");
        }
        for (JsonObject result : results) {
            JsonObject old = match("jn_test_results", "jn_test_id", num(result, "jn_test_id"), "stu_id", num(result, "stu_id"));
            result.addProperty("jn_test_result_id", old != null ? num(old, "jn_test_result_id")
                    : school.nextId("jn_test_results", "jn_test_result_id"));
            replace("jn_test_results", result, "jn_test_id", "stu_id");
        }
        test.addProperty("upload_result", true);
        test.addProperty("test_status", 2);
        return school.ok("Results of " + results.size() + " student(s) saved");
    }

    private Object jnResultForStudent(SchoolServer.Request r) {
        JsonObject test = school.find("jn_tests", "jn_test_id", r.getInt("jn_test_id"));
        JsonObject result = match("jn_test_results", "jn_test_id", r.getInt("jn_test_id"), "stu_id", r.getInt("stud_id"));
        if (test == null || result == null) {
            return school.fail(test == null ? "No such test" : "The result is not declared yet");
        }
        JsonObject row = test.deepCopy();
        for (String key : result.keySet()) {
            row.add(key, result.get(key));
        }
        row.addProperty("student_name", str(school.find("students", "stu_id", num(result, "stu_id")), "stu_name"));
        return school.ok(pick(row, JN_RESULT));
    }

    // Exams

    private Object examsForTeacher(SchoolServer.Request r) {
        if (school.find("teachers", "emp_id", r.getInt("emp_id")) == null) {
            return school.fail("Unknown teacher");
        }
        List<JsonObject> exams = new ArrayList<>();
        for (int std : standardsOf(r.getInt("emp_id"))) {
            exams.addAll(school.where("exams", "std_id", std));
        }
        return answer(exams(exams, 0), "No exams for your standards");
    }

    private Object examsForStudent(SchoolServer.Request r) {
        JsonObject student = school.find("students", "stu_id", r.getInt("stud_id"));
        if (student == null) {
            return school.fail("Unknown student");
        }
        return answer(exams(school.where("exams", "std_id", num(student, "std_id")), num(student, "stu_id")),
                "No exams for your standard");
    }

    /** Exams by start date, with status "2" once results are out (for the student, if given) and "1" before. */
    private JsonArray exams(List<JsonObject> exams, int studentId) {
        exams.sort(Comparator.comparing(e -> str(e, "exam_start_date")));
        JsonArray rows = new JsonArray();
        for (JsonObject exam : exams) {
            JsonObject row = exam.deepCopy();
            List<JsonObject> results = school.where("exam_results", "exam_id", num(exam, "exam_id"));
            if (studentId != 0) {
                results.removeIf(result -> num(result, "stu_id") != studentId);
            }
            row.addProperty("status", results.isEmpty() ? "1" : "2");
            rows.add(pick(row, EXAM));
        }
        return rows;
    }

    private Object examsOfStandard(SchoolServer.Request r) {
        JsonArray rows = new JsonArray();
        for (JsonObject exam : school.where("exams", "std_id", r.getInt("std_id"))) {
            rows.add(pick(exam, "exam_id", "exam_title", "std_id"));
        }
        return answer(rows, "No exams for this standard");
    }

    private Object examTimetable(SchoolServer.Request r) {
        List<JsonObject> papers = school.where("exam_timetable", "exam_id", r.getInt("exam_id"));
        papers.sort(Comparator.comparing(p -> str(p, "exam_date")));
        JsonArray rows = new JsonArray();
        for (JsonObject paper : papers) {
            rows.add(pick(named(paper), "subject_name", "exam_date", "exam_start_time", "exam_end_time", "total_mark"));
        }
        return answer(rows, "The time table of this exam is not out yet");
    }

    /** The exam's subjects that the teacher teaches, under the key "subject". */
    private Object subjectsOfExam(SchoolServer.Request r) {
        JsonObject exam = school.find("exams", "exam_id", r.getInt("exam_id"));
        if (exam == null || num(exam, "std_id") != r.getInt("std_id")) {
            return school.fail("No such exam for this standard");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject paper : school.where("exam_timetable", "exam_id", num(exam, "exam_id"))) {
            JsonObject subject = school.find("subjects", "subject_id", num(paper, "subject_id"));
            if (subject != null && num(subject, "emp_id") == r.getInt("teacher_id")) {
                JsonObject row = new JsonObject();
                row.addProperty("sub_id", num(subject, "subject_id"));
                row.addProperty("subject_name", str(subject, "subject_name"));
                rows.add(row);
            }
        }
        return answer("subject", rows, "You teach no subject of this exam");
    }

    /** The class's students with their stored marks of the exam's subject, under the key "subject". */
    private Object studentsOfExam(SchoolServer.Request r) throws IOException {
        JsonObject paper = match("exam_timetable", "exam_id", r.getInt("exam_id"), "subject_id", r.getInt("subject_id"));
        JsonObject classRow = school.find("classes", "class_id", r.getInt("class_id"));
        JsonObject exam = school.find("exams", "exam_id", r.getInt("exam_id"));
        if (paper == null || classRow == null || num(classRow, "std_id") != num(exam, "std_id")) {
            return school.fail(paper == null ? "This subject is not in the exam" : "This class doesn't take the exam");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject student : students(r.getInt("class_id"))) {
            JsonObject row = studentRow(student);
            row.addProperty("total_marks", num(paper, "total_mark"));
            putResult(row, examResult(r.getInt("exam_id"), r.getInt("subject_id"), num(student, "stu_id")));
            rows.add(row);
        }
        return answer("subject", rows, "No students in this class");
    }

    /** submitExamResult.php: the answer's message is what the app shows, in both cases. */
    private Object saveExamResults(SchoolServer.Request r) {
        JsonObject paper = match("exam_timetable", "exam_id", r.getInt("exam_id"), "subject_id", r.getInt("subject_id"));
        JsonObject classRow = school.find("classes", "class_id", r.getInt("class_id"));
        JsonObject exam = school.find("exams", "exam_id", r.getInt("exam_id"));
        if (paper == null || classRow == null || num(classRow, "std_id") != num(exam, "std_id")) {
            return school.fail(paper == null ? "This subject is not in the exam" : "This class doesn't take the exam");
        }
        List<JsonObject> results = new ArrayList<>();
        String error = markResults(r, r.getInt("class_id"), num(paper, "total_mark"), results);
        if (error != null) {
            return school.fail(error);
        }
        for (JsonObject result : results) {
            result.addProperty("exam_id", r.getInt("exam_id"));
            result.addProperty("subject_id", r.getInt("subject_id"));
            result.addProperty("class_id", r.getInt("class_id"));
            replace("exam_results", result, "exam_id", "subject_id", "stu_id");
        }
        JsonObject answer = school.ok(null);
        answer.addProperty("message", "Results of " + results.size() + " student(s) uploaded");
        answer.remove("data");
        return answer;
    }

    /** Each student's marks in the exam, summed over the subjects with a result. */
    private Object classResults(SchoolServer.Request r) throws IOException {
        JsonObject exam = school.find("exams", "exam_id", r.getInt("exam_id"));
        JsonObject classRow = school.find("classes", "class_id", r.getInt("class_id"));
        if (exam == null || classRow == null || num(exam, "std_id") != r.getInt("std_id") || num(classRow, "std_id") != r.getInt("std_id")) {
            return school.fail("No such exam or class for this standard");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject student : students(r.getInt("class_id"))) {
            int total = 0;
            int obtained = 0;
            List<JsonObject> results = school.where("exam_results", "exam_id", num(exam, "exam_id"));
            results.removeIf(result -> num(result, "stu_id") != num(student, "stu_id"));
            for (JsonObject result : results) {
                total += num(match("exam_timetable", "exam_id", num(exam, "exam_id"), "subject_id", num(result, "subject_id")), "total_mark");
                obtained += result.get("absent").getAsBoolean() ? 0 : Integer.parseInt(str(result, "obtained_marks"));
            }
            if (!results.isEmpty()) {
                JsonObject row = studentRow(student);
                row.addProperty("total_marks", total);
                row.addProperty("obtained_marks", String.valueOf(obtained));
                rows.add(pick(row, "stu_name", "stu_roll_no", "stu_photo", "total_marks", "obtained_marks"));
            }
        }
        return answer(rows, "No results for this class yet");
    }

    private Object examResultForStudent(SchoolServer.Request r) {
        JsonArray rows = new JsonArray();
        for (JsonObject line : examResultLines(r.getInt("exam_id"), r.getInt("stud_id"))) {
            rows.add(pick(line, "subject_name", "total_mark", "obtained_marks"));
        }
        return answer(rows, "The result is not declared yet");
    }

    /** The student's result of each subject of the exam, with its name and total. */
    private List<JsonObject> examResultLines(int examId, int studentId) {
        List<JsonObject> lines = new ArrayList<>();
        List<JsonObject> papers = school.where("exam_timetable", "exam_id", examId);
        papers.sort(Comparator.comparing(p -> str(p, "exam_date")));
        for (JsonObject paper : papers) {
            JsonObject result = examResult(examId, num(paper, "subject_id"), studentId);
            if (result != null) {
                JsonObject line = named(paper);
                line.addProperty("obtained_marks", result.get("absent").getAsBoolean() ? "Absent" : str(result, "obtained_marks"));
                line.addProperty("remark", str(result, "remark"));
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * resultPDF.php: its only caller, the JEE/NEET result dialog, sends the JEE/NEET test's id as
     * exam_id; an exam's result sheet is given when the student has no such test result.
     */
    private Object resultSheet(SchoolServer.Request r) throws IOException {
        int id = r.getInt("exam_id");
        JsonObject student = school.find("students", "stu_id", r.getInt("stud_id"));
        JsonObject result = match("jn_test_results", "jn_test_id", id, "stu_id", r.getInt("stud_id"));
        List<JsonObject> lines = examResultLines(id, r.getInt("stud_id"));
        if (student == null || (result == null && lines.isEmpty())) {
            return school.fail(student == null ? "Unknown student" : "The result is not declared yet");
        }
        StringBuilder text = new StringBuilder(schoolName()).append("\n");
        String name = str(student, "stu_name") + ", roll no. " + num(student, "stu_roll_no") + ", "
                + str(named(student), "std_name") + " " + str(named(student), "class_name");
        String file;
        if (result != null) {
            JsonObject test = school.find("jn_tests", "jn_test_id", id);
            boolean jee = str(test, "exam_subject").equals("JEE");
            text.append(str(test, "exam_subject")).append(" unit test result\n\n").append(name).append("\n")
                    .append(str(test, "test_title")).append(" on ").append(str(test, "test_date")).append("\n\n");
            int max = 0;
            for (String[] subject : new String[][]{JN_SUBJECTS[0], JN_SUBJECTS[1], JN_SUBJECTS[jee ? 2 : 3]}) {
                text.append(String.format("%-12s %4d / %d%n", subject[1], num(result, subject[0]), num(test, subject[0])));
                max += num(test, subject[0]);
            }
            text.append(String.format("%-12s %4d / %d%n", "Total", num(result, "total_marks"), max))
                    .append("\nRemark: ").append(str(result, "remark")).append("\n");
            file = "jn-result-" + id + "-" + num(student, "stu_id") + ".txt";
        } else {
            text.append(str(school.find("exams", "exam_id", id), "exam_title")).append(" result\n\n").append(name).append("\n\n");
            for (JsonObject line : lines) {
                text.append(String.format("%-12s %6s / %d  %s%n", str(line, "subject_name"),
                        str(line, "obtained_marks"), num(line, "total_mark"), str(line, "remark")));
            }
            file = "exam-result-" + id + "-" + num(student, "stu_id") + ".txt";
        }
        return output(school.makeFile(file, text.toString()));
    }

    /** DownloadExamTimeTable.php: every exam's time table, by standard. */
    private Object timetableSheet(SchoolServer.Request r) throws IOException {
        List<JsonObject> exams = new ArrayList<>();
        for (JsonElement exam : school.table("exams")) {
            exams.add(exam.getAsJsonObject());
        }
        if (exams.isEmpty()) {
            return school.fail("No exams yet");
        }
        exams.sort(Comparator.comparing((JsonObject e) -> num(e, "std_id")).thenComparing(e -> str(e, "exam_start_date")));
        StringBuilder text = new StringBuilder(schoolName()).append("\nExam time table\n");
        for (JsonObject exam : exams) {
            text.append("\n").append(str(named(exam), "std_name")).append(": ").append(str(exam, "exam_title"))
                    .append(" (").append(str(exam, "exam_start_date")).append(" to ").append(str(exam, "exam_end_date")).append(")\n");
            List<JsonObject> papers = school.where("exam_timetable", "exam_id", num(exam, "exam_id"));
            papers.sort(Comparator.comparing(p -> str(p, "exam_date")));
            for (JsonObject paper : papers) {
                text.append(String.format("  %s  %s - %s  %-10s %3d marks%n", str(paper, "exam_date"),
                        str(paper, "exam_start_time"), str(paper, "exam_end_time"),
                        str(named(paper), "subject_name"), num(paper, "total_mark")));
            }
        }
        return output(school.makeFile("exam-timetable.txt", text.toString()));
    }

    // Shared helpers

    /** Checks the ids of a test or homework: a known teacher, a class and (if asked) a subject of the standard. */
    private String checkPlace(SchoolServer.Request r, boolean withSubject) {
        JsonObject classRow = school.find("classes", "class_id", r.getInt("class_id"));
        JsonObject subject = school.find("subjects", "subject_id", r.getInt("subject_id"));
        if (school.find("teachers", "emp_id", r.getInt("teacher_id")) == null) {
            return "Unknown teacher";
        } else if (school.find("standards", "std_id", r.getInt("std_id")) == null) {
            return "Please select the standard";
        } else if (classRow == null || num(classRow, "std_id") != r.getInt("std_id")) {
            return "Please select a class of the standard";
        } else if (withSubject && (subject == null || num(subject, "std_id") != r.getInt("std_id"))) {
            return "Please select a subject of the standard";
        }
        return null;
    }

    private static void setPlace(JsonObject row, SchoolServer.Request r, boolean withSubject) {
        row.addProperty("emp_id", r.getInt("teacher_id"));
        row.addProperty("std_id", r.getInt("std_id"));
        row.addProperty("class_id", r.getInt("class_id"));
        if (withSubject) {
            row.addProperty("subject_id", r.getInt("subject_id"));
        }
    }

    /**
     * Reads stud_id[i], obtained_marks[i], remark[i] and is_absent[i] into result rows; rows left
     * blank are skipped. Gives the error to answer, or null.
     */
    private String markResults(SchoolServer.Request r, int classId, int total, List<JsonObject> results) {
        for (int i : indexes(r, "stud_id")) {
            JsonObject student = school.find("students", "stu_id", r.getInt("stud_id[" + i + "]"));
            if (student == null || num(student, "class_id") != classId) {
                return "Student " + r.get("stud_id[" + i + "]") + " is not in this class";
            }
            boolean absent = flag(r.get("is_absent[" + i + "]"));
            String marks = absent ? "0" : clean(r.get("obtained_marks[" + i + "]"));
            String remark = clean(r.get("remark[" + i + "]"));
            if (marks.isEmpty()) {
                continue;
            }
            if (!marks.matches("\\d+") || Integer.parseInt(marks) > total) {
                return "The marks of " + str(student, "stu_name") + " must be between 0 and " + total;
            }
            JsonObject result = new JsonObject();
            result.addProperty("stu_id", num(student, "stu_id"));
            result.addProperty("obtained_marks", String.valueOf(Integer.parseInt(marks)));
            result.addProperty("remark", absent && remark.isEmpty() ? "Absent" : remark);
            result.addProperty("absent", absent);
            results.add(result);
        }
        return results.isEmpty() ? "Please enter the marks of at least one student" : null;
    }

    /** The i of every key[i] sent. */
    private static List<Integer> indexes(SchoolServer.Request r, String key) {
        Set<Integer> found = new TreeSet<>();
        for (String name : r.params.keySet()) {
            if (name.matches(key + "\\[\\d+]")) {
                found.add(Integer.parseInt(name.substring(key.length() + 1, name.length() - 1)));
            }
        }
        return new ArrayList<>(found);
    }

    /** Puts a stored result's obtained_marks, remark and absent in the row ("", "", false without one). */
    private static void putResult(JsonObject row, JsonObject result) {
        row.addProperty("obtained_marks", result == null ? "" : str(result, "obtained_marks"));
        row.addProperty("remark", result == null ? "" : str(result, "remark"));
        row.addProperty("absent", result != null && result.get("absent").getAsBoolean());
    }

    private JsonObject examResult(int examId, int subjectId, int studentId) {
        for (JsonObject row : school.where("exam_results", "exam_id", examId)) {
            if (num(row, "subject_id") == subjectId && num(row, "stu_id") == studentId) {
                return row;
            }
        }
        return null;
    }

    /** The first row of the table holding both values. */
    private JsonObject match(String table, String key1, int value1, String key2, int value2) {
        for (JsonObject row : school.where(table, key1, value1)) {
            if (num(row, key2) == value2) {
                return row;
            }
        }
        return null;
    }

    /** Puts the row in the table in place of the one with the same values of the keys. */
    private void replace(String table, JsonObject row, String... keys) {
        JsonArray rows = school.table(table);
        for (int i = 0; i < rows.size(); i++) {
            boolean same = true;
            for (String key : keys) {
                same &= num(rows.get(i).getAsJsonObject(), key) == num(row, key);
            }
            if (same) {
                rows.set(i, row);
                return;
            }
        }
        rows.add(row);
    }

    /** The class's students by roll number. */
    private List<JsonObject> students(int classId) {
        List<JsonObject> students = school.where("students", "class_id", classId);
        students.sort(Comparator.comparing(s -> num(s, "stu_roll_no")));
        return students;
    }

    /** One page of the class's students. */
    private List<JsonObject> page(int classId, int page) {
        List<JsonObject> students = students(classId);
        int from = Math.max(page, 0) * PAGE_SIZE;
        return from >= students.size() ? new ArrayList<>()
                : students.subList(from, Math.min(from + PAGE_SIZE, students.size()));
    }

    private JsonObject studentRow(JsonObject student) {
        JsonObject row = pick(student, "stu_id", "stu_name", "stu_roll_no");
        String photo = str(student, "stu_photo");
        row.addProperty("stu_photo", photo.isEmpty() ? "" : school.baseUrl() + "files/" + photo);
        return row;
    }

    /** The standards where the teacher teaches a subject or is a class teacher. */
    private Set<Integer> standardsOf(int empId) {
        Set<Integer> standards = new TreeSet<>();
        for (JsonObject row : school.where("subjects", "emp_id", empId)) {
            standards.add(num(row, "std_id"));
        }
        for (JsonObject row : school.where("classes", "emp_id", empId)) {
            standards.add(num(row, "std_id"));
        }
        return standards;
    }

    /** A copy of the row with the names of its standard, class and subject added. */
    private JsonObject named(JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.addProperty("std_name", str(school.find("standards", "std_id", num(row, "std_id")), "std_name"));
        copy.addProperty("class_name", str(school.find("classes", "class_id", num(row, "class_id")), "class_name"));
        copy.addProperty("subject_name", str(school.find("subjects", "subject_id", num(row, "subject_id")), "subject_name"));
        return copy;
    }

    private static JsonObject pick(JsonObject row, String... keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys) {
            picked.add(key, row.get(key));
        }
        return picked;
    }

    /** The list as data, or status 0 with the message when it is empty. */
    private Object answer(JsonArray rows, String empty) {
        return answer("data", rows, empty);
    }

    private Object answer(String key, JsonArray rows, String empty) {
        if (rows.size() == 0) {
            return school.fail(empty);
        }
        JsonObject answer = school.ok(null);
        answer.add(key, rows);
        if (!key.equals("data")) {
            answer.remove("data");
        }
        return answer;
    }

    private Object output(String link) {
        JsonObject answer = school.ok(null);
        answer.remove("data");
        answer.addProperty("output", link);
        return answer;
    }

    /** The served link of a seeded or uploaded file, made from the text on its first use; "" for none. */
    private String link(String path, String text) throws IOException {
        if (path.isEmpty()) {
            return "";
        }
        if (files.add(path)) {
            school.makeFile(path, schoolName() + "\n" + text);
        }
        return school.baseUrl() + "files/" + path;
    }

    /** Saves the uploaded docs_path part, giving its path, or null when none was sent. */
    private String upload(SchoolServer.Request r, String prefix) throws IOException {
        if (!r.files.containsKey("docs_path")) {
            return null;
        }
        String name = prefix + "-" + r.fileNames.get("docs_path").replaceAll("[^A-Za-z0-9._-]", "_");
        school.saveFile(name, r.files.get("docs_path"));
        files.add(name);
        return name;
    }

    /** The stored path of a link the app sends back. */
    private static String relative(String link) {
        int at = link.lastIndexOf("/files/");
        return at < 0 ? link : link.substring(at + "/files/".length());
    }

    /** The app's "d-M-yyyy" (or "yyyy-MM-dd", "d/M/yyyy") date as "yyyy-MM-dd", or null. */
    private static String date(String text) {
        for (String pattern : new String[]{"yyyy-M-d", "d-M-yyyy", "d/M/yyyy"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setLenient(false);
            if (text.matches(pattern.replaceAll("[dM]+", "\\\\d{1,2}").replace("yyyy", "\\d{4}"))) {
                try {
                    return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(format.parse(text));
                } catch (ParseException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private String schoolName() {
        return str(school.value("school").getAsJsonObject(), "school_name");
    }

    private static boolean flag(String value) {
        return value.equals("1") || value.equalsIgnoreCase("true");
    }

    /** The app sends String.valueOf(null) for an empty value. */
    private static String clean(String value) {
        return value.equals("null") ? "" : value;
    }

    private static String str(JsonObject row, String key) {
        JsonElement value = row == null ? null : row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int num(JsonObject row, String key) {
        JsonElement value = row == null ? null : row.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }
}
