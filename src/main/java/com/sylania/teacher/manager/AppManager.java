/*
 * Acts as a lazy registry for the app's feature managers across the teacher, student, admin,
 * parent and shared packages. It keeps one field per manager type, and each public getter builds
 * its manager with the no-argument constructor on the first call. Every later call on this
 * AppManager returns that same object. The managers are not wired to each other here, so the
 * getters can be called in any order and none relies on another having run first.
 */
package com.sylania.teacher.manager;

import com.sylania.admin.manager.dashboard.AdminDashboardManager;
import com.sylania.admin.manager.exam_time_table.AdminReportManager;
import com.sylania.admin.manager.fee.AdminFeesManager;
import com.sylania.admin.manager.notice.AdminNoticesManager;
import com.sylania.admin.manager.time_table.AdminTimeTableManager;
import com.sylania.common.manager.chat.ChatManager;
import com.sylania.common.manager.event.EventsManager;
import com.sylania.common.manager.gallery.GalleryManager;
import com.sylania.common.manager.notices.NoticesManager;
import com.sylania.common.manager.notification.NotificationsManager;
import com.sylania.parent.manager.grievance.ParentGrievanceManager;
import com.sylania.student.manager.attendance.StudentAttendanceManager;
import com.sylania.student.manager.bus_stand.BusStandManager;
import com.sylania.student.manager.exams.StudentExamsManager;
import com.sylania.student.manager.fee_history.StudentFeesHistoryManager;
import com.sylania.student.manager.homework.StudentHomeworkManager;
import com.sylania.student.manager.jee_neet.StudentJNUnitTestManager;
import com.sylania.student.manager.leave.StudentLeaveManager;
import com.sylania.student.manager.periods.StudentLectureManager;
import com.sylania.student.manager.profile.StudentProfileManager;
import com.sylania.student.manager.syllabus.StudentSyllabusManager;
import com.sylania.student.manager.unit_test.StudentUnitTestManager;
import com.sylania.teacher.manager.attendance.TeacherAttendanceManager;
import com.sylania.teacher.manager.common.CommonManager;
import com.sylania.teacher.manager.exam.TeacherExamManager;
import com.sylania.teacher.manager.file.FileUtilsManager;
import com.sylania.teacher.manager.homework.TeacherHomeworkManager;
import com.sylania.teacher.manager.jee_neet.TeacherJNUnitTestManager;
import com.sylania.teacher.manager.leave.TeacherLeaveManager;
import com.sylania.teacher.manager.lecture.TeacherLectureManager;
import com.sylania.teacher.manager.login.LoginManager;
import com.sylania.teacher.manager.parent_contact.ParentContactManager;
import com.sylania.teacher.manager.profile.TeacherProfileManager;
import com.sylania.teacher.manager.salary_history.TeacherSalaryHistoryManager;
import com.sylania.teacher.manager.syllabus.TeacherSyllabusManager;
import com.sylania.teacher.manager.unit_test.TeacherUnitTestManager;

/**
 * Nothing in this class clears or replaces a manager once it is built. Each manager, with any
 * listeners or in-flight requests it holds, lives as long as the AppManager that created it.
 */
public class AppManager {


    /**
     * Every manager field stays null until its getter first runs, and the getters are the only
     * places that assign them. A non-null field therefore means the manager was already built,
     * which is what each getter's null check relies on.
     */
    private LoginManager loginManager;
    private TeacherProfileManager profileManager;
    private TeacherHomeworkManager homeworkManager;
    private TeacherLectureManager teacherLectureManager;
    private CommonManager commonManager;
    private NotificationsManager notificationManager;
    private TeacherSyllabusManager teacherSyllabusManager;
    private TeacherAttendanceManager attendanceManager;
    private TeacherLeaveManager teacherLeaveManager;
    private NoticesManager noticesManager;
    private TeacherUnitTestManager teacherUnitTestManager;
    private TeacherSalaryHistoryManager teacherSalaryHistoryManager;
    private TeacherExamManager teacherExamManager;
    private ParentContactManager parentContactManager;
    /**
     * Student-side managers sit in separate fields from their teacher-side counterparts. For
     * example, getPMInstance and getSPMInstance hand out two distinct profile managers that share
     * no state.
     */
    private StudentProfileManager studentProfileManager;
    private StudentLectureManager studentLectureManager;
    private StudentAttendanceManager studentAttendanceManager;
    private StudentHomeworkManager studentHomeworkManager;
    private StudentSyllabusManager studentSyllabusManager;
    private StudentLeaveManager studentLeaveManager;
    private StudentUnitTestManager studentUnitTestManager;
    private StudentFeesHistoryManager studentFeesHistoryManager;
    private StudentExamsManager studentExamsManager;
    private BusStandManager busStandManager;
    /**
     * Admin managers follow the same pattern: each is created only when an admin screen first asks
     * for it, so the other roles never pay for their construction.
     */
    private AdminReportManager adminReportManager;
    private AdminNoticesManager adminNoticesManager;
    private AdminDashboardManager adminDashboardManager;
    private AdminTimeTableManager adminTimeTableManager;
    private EventsManager eventsManager;
    private GalleryManager galleryManager;
    private AdminFeesManager adminFeesManager;
    private ParentGrievanceManager parentGrievanceManager;
    private TeacherJNUnitTestManager teacherJEENEETUnitTestManager;
    private StudentJNUnitTestManager studentJNUnitTestManager;
    private ChatManager chatManager;

    /**
     * Declared apart from the other fields but handled by the same build-on-first-call rule in
     * getFUMMInstance.
     */
    private FileUtilsManager fileUtilsManager;

    /**
     * Returns the shared ParentGrievanceManager, building it on the first call. Because every
     * caller receives the same object, any state one caller sets on it is seen by the rest.
     */
    public ParentGrievanceManager getPGMInstance() {
        if (parentGrievanceManager == null) {
            parentGrievanceManager = new ParentGrievanceManager();
        }
        return parentGrievanceManager;
    }


    /**
     * EventsManager comes from the common package, so teacher, student and admin code that calls
     * this getter all work with one instance.
     */
    public EventsManager getEMInstance() {
        if (eventsManager == null) {
            eventsManager = new EventsManager();
        }
        return eventsManager;
    }


    public FileUtilsManager getFUMMInstance() {
        if (fileUtilsManager == null) {
            fileUtilsManager = new FileUtilsManager();
        }
        return fileUtilsManager;
    }

    /**
     * Builds the LoginManager lazily, so its constructor runs only when this getter is first
     * called, not when AppManager itself is created.
     */
    public LoginManager getLMInstance() {
        if (loginManager == null) {
            loginManager = new LoginManager();
        }
        return loginManager;
    }

    /**
     * Returns the teacher profile manager only; student profile data goes through getSPMInstance
     * and its own separate object.
     */
    public TeacherProfileManager getPMInstance() {
        if (profileManager == null) {
            profileManager = new TeacherProfileManager();
        }
        return profileManager;
    }

    public TeacherHomeworkManager getHWMInstance() {
        if (homeworkManager == null) {
            homeworkManager = new TeacherHomeworkManager();
        }
        return homeworkManager;
    }

    public CommonManager getCMInstance() {
        if (commonManager == null) {
            commonManager = new CommonManager();
        }
        return commonManager;
    }

    /**
     * The field is named notificationManager but holds the shared NotificationsManager, and this
     * getter is its only source.
     */
    public NotificationsManager getCNMInstance() {
        if (notificationManager == null) {
            notificationManager = new NotificationsManager();
        }
        return notificationManager;
    }

    public TeacherLectureManager getTLMInstance() {
        if (teacherLectureManager == null) {
            teacherLectureManager = new TeacherLectureManager();
        }
        return teacherLectureManager;
    }

    public TeacherSyllabusManager getTSyllabusMInstance() {
        if (teacherSyllabusManager == null) {
            teacherSyllabusManager = new TeacherSyllabusManager();
        }
        return teacherSyllabusManager;
    }

    /**
     * Hands out the single TeacherAttendanceManager. That class stores one GetAttendanceList
     * listener and one AddAttendance listener, so a screen that calls its setters replaces
     * whatever listener an earlier screen registered on the same instance.
     */
    public TeacherAttendanceManager getTAMInstance() {
        if (attendanceManager == null) {
            attendanceManager = new TeacherAttendanceManager();
        }
        return attendanceManager;
    }

    public TeacherLeaveManager getTLeaveMInstance() {
        if (teacherLeaveManager == null) {
            teacherLeaveManager = new TeacherLeaveManager();
        }
        return teacherLeaveManager;
    }

    /**
     * The teacher unit test manager is a separate object from the one returned by getSUMInstance,
     * so state set on one does not reach the other.
     */
    public TeacherUnitTestManager getTUMInstance() {
        if (teacherUnitTestManager == null) {
            teacherUnitTestManager = new TeacherUnitTestManager();
        }
        return teacherUnitTestManager;
    }

    public TeacherSalaryHistoryManager getTSMInstance() {
        if (teacherSalaryHistoryManager == null) {
            teacherSalaryHistoryManager = new TeacherSalaryHistoryManager();
        }
        return teacherSalaryHistoryManager;
    }

    public TeacherExamManager getTEMInstance() {
        if (teacherExamManager == null) {
            teacherExamManager = new TeacherExamManager();
        }
        return teacherExamManager;
    }

    public ParentContactManager getPCMInstance() {
        if (parentContactManager == null) {
            parentContactManager = new ParentContactManager();
        }
        return parentContactManager;
    }

    /**
     * NoticesManager is the common one. Admin notice handling uses a separate AdminNoticesManager
     * from getANMInstance.
     */
    public NoticesManager getNMInstance() {
        if (noticesManager == null) {
            noticesManager = new NoticesManager();
        }
        return noticesManager;
    }

    public StudentProfileManager getSPMInstance() {
        if (studentProfileManager == null) {
            studentProfileManager = new StudentProfileManager();
        }
        return studentProfileManager;
    }

    public StudentLectureManager getSLMInstance() {
        if (studentLectureManager == null) {
            studentLectureManager = new StudentLectureManager();
        }
        return studentLectureManager;
    }

    public StudentAttendanceManager getSAMInstance() {
        if (studentAttendanceManager == null) {
            studentAttendanceManager = new StudentAttendanceManager();
        }
        return studentAttendanceManager;
    }

    public StudentHomeworkManager getSHMInstance() {
        if (studentHomeworkManager == null) {
            studentHomeworkManager = new StudentHomeworkManager();
        }
        return studentHomeworkManager;
    }

    public StudentSyllabusManager getSSyllabusMInstance() {
        if (studentSyllabusManager == null) {
            studentSyllabusManager = new StudentSyllabusManager();
        }
        return studentSyllabusManager;
    }

    public StudentLeaveManager getSLeaveMInstance() {
        if (studentLeaveManager == null) {
            studentLeaveManager = new StudentLeaveManager();
        }
        return studentLeaveManager;
    }

    /**
     * Student unit test counterpart of getTUMInstance, kept in its own field with its own lazily
     * built instance.
     */
    public StudentUnitTestManager getSUMInstance() {
        if (studentUnitTestManager == null) {
            studentUnitTestManager = new StudentUnitTestManager();
        }
        return studentUnitTestManager;
    }

    public StudentFeesHistoryManager getSFMInstance() {
        if (studentFeesHistoryManager == null) {
            studentFeesHistoryManager = new StudentFeesHistoryManager();
        }
        return studentFeesHistoryManager;
    }

    public StudentExamsManager getSEMInstance() {
        if (studentExamsManager == null) {
            studentExamsManager = new StudentExamsManager();
        }
        return studentExamsManager;
    }

    public BusStandManager getBMInstance() {
        if (busStandManager == null) {
            busStandManager = new BusStandManager();
        }
        return busStandManager;
    }

    public AdminReportManager getARMInstance() {
        if (adminReportManager == null) {
            adminReportManager = new AdminReportManager();
        }
        return adminReportManager;
    }

    public AdminNoticesManager getANMInstance() {
        if (adminNoticesManager == null) {
            adminNoticesManager = new AdminNoticesManager();
        }
        return adminNoticesManager;
    }

    public AdminDashboardManager getADMInstance() {
        if (adminDashboardManager == null) {
            adminDashboardManager = new AdminDashboardManager();
        }
        return adminDashboardManager;
    }


    public AdminTimeTableManager getATMInstance() {
        if (adminTimeTableManager == null) {
            adminTimeTableManager = new AdminTimeTableManager();
        }
        return adminTimeTableManager;
    }


    public GalleryManager getGMInstance() {
        if (galleryManager == null) {
            galleryManager = new GalleryManager();
        }
        return galleryManager;
    }


    public AdminFeesManager getAFMInstance() {
        if (adminFeesManager == null) {
            adminFeesManager = new AdminFeesManager();
        }
        return adminFeesManager;
    }


    /**
     * The field is named teacherJEENEETUnitTestManager but holds a TeacherJNUnitTestManager;
     * getSJNUMInstance serves the student-side type separately.
     */
    public TeacherJNUnitTestManager getTJNUInstance() {
        if (teacherJEENEETUnitTestManager == null) {
            teacherJEENEETUnitTestManager = new TeacherJNUnitTestManager();
        }
        return teacherJEENEETUnitTestManager;
    }



    public StudentJNUnitTestManager getSJNUMInstance() {
        if (studentJNUnitTestManager == null) {
            studentJNUnitTestManager = new StudentJNUnitTestManager();
        }
        return studentJNUnitTestManager;
    }


    /**
     * The chat manager follows the same rule as every other getter: it is built on the first call
     * and reused for every later one.
     */
    public ChatManager getChatInstance() {
        if (chatManager == null) {
            chatManager = new ChatManager();
        }
        return chatManager;
    }
}
