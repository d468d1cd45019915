/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit builds an
 * implementation in which each method returns a Call, and that Call sends one request to the
 * annotated relative path, resolved against BASE_URL. GET methods carry values as query
 * parameters. FormUrlEncoded POST methods send a form body built from single fields or from a map
 * the caller fills. Multipart methods send text parts plus one file part. Each reply is converted
 * into the declared type, such as CREDENTIAL for login.
 */
package com.sylania.server;

import com.sylania.server.parent.get_parents_child.GetChildsOfParent;
import com.sylania.server.parent.grievance.GetGrievanceListResponse;
import com.sylania.server.student.AddStudentLeaveResponse;
import com.sylania.server.student.GetStudentAttendanceResponse;
import com.sylania.server.student.GetStudentHigherAuthorityResponse;
import com.sylania.server.student.GetStudentHomeworkResponse;
import com.sylania.server.student.GetStudentLectureResponse;
import com.sylania.server.student.GetStudentProfileResponse;
import com.sylania.server.student.bus_stand.get_device_details.GetDeviceDetailsResponse;
import com.sylania.server.student.bus_stand.get_student_gps_data.GetStudentGPSDataResponse;
import com.sylania.server.student.exams.get_exam.GetStudentExamResponse;
import com.sylania.server.student.exams.get_exam_results.GetStudentExamResultResponse;
import com.sylania.server.student.exams.get_exam_time_table.GetExamTimeTableResponse;
import com.sylania.server.student.fee_history.GetStudentFeeHistoryResponse;
import com.sylania.server.student.fee_history.fee_list.GetStudentFeeListResponse;
import com.sylania.server.student.syllabus.GetStudentSyllabusResponse;
import com.sylania.server.student.unit_test.GetStudentUnitTestListResponse;
import com.sylania.server.student.unit_test.get_unit_test_result.GetStudentUnitTestResultResponse;
import com.sylania.server.teacher.exam.get_exam.GetExamsOfStandardsResponse;
import com.sylania.server.teacher.exam.get_exam_list.GetTeacherExamListResponse;
import com.sylania.server.teacher.exam.get_result_of_class.GetAllResultOfClassResponse;
import com.sylania.server.teacher.exam.get_student_of_exam.GetStudentsOfExamResponse;
import com.sylania.server.teacher.exam.get_subject_of_exam.GetSubjectOfExamResponse;
import com.sylania.server.teacher.exam.upload_exam_result.UploadExamResultResponse;
import com.sylania.server.teacher.homework.add.AddHomeworkResponse;
import com.sylania.server.teacher.homework.edit.EditHomeworkResponse;
import com.sylania.server.teacher.salary.GetTeacherSalaryHistoryResponse;
import com.sylania.server.teacher.salary.download.GetDownloadLinkOfSalaryResponse;
import com.sylania.server.teacher.syllabus.GetTeacherSyllabusResponse;
import com.sylania.server.teacher.unit_test.add.AddTeacherUnitTestResponse;
import com.sylania.server.teacher.unit_test.add_results.AddTeacherUnitTestResultsResponse;
import com.sylania.server.teacher.unit_test.complete_test.CompleteUnitTestResponse;
import com.sylania.server.teacher.unit_test.edit.EditTeacherUnitTestResponse;
import com.sylania.server.teacher.unit_test.get_student.GetStudentsForTestResponse;
import com.sylania.server.teacher.unit_test.list.GetTeacherUnitTestListResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Calling a method only builds a Call. Nothing goes over the network until execute() runs it on
 * the current thread or enqueue() runs it with a callback. A Call can run once, so a retry needs
 * clone(). Several methods share a script path but differ in parameters or reply type, so the
 * method a caller picks decides both what is sent and how the reply is parsed.
 */
public interface AppApi {

    /**
     * Like every interface field, this is implicitly public static final. Retrofit's builder
     * rejects a base URL whose path does not end in a slash, because relative paths such as
     * login.php are appended after that slash.
     */
    String BASE_URL = "https://school-portal.example/api/";

    /**
     * FieldMap sends each map entry as one form field. Retrofit throws when building the request
     * if the map, any key or any value is null, so callers must fill every entry with a string.
     */
    @FormUrlEncoded
    @POST("login.php")
    Call<CREDENTIAL> loginUser(@FieldMap HashMap<String, String> loginData);

    /**
     * The int goes through String.valueOf, so 42 is sent as stu_id=42 in the query string. This
     * key is stu_id, while getStudentUnitTestList below uses stud_id. Each key must stay exactly
     * as written.
     */
    @GET("student_profile.php")
    Call<GetStudentProfileResponse> getStudentProfile(@Query("stu_id") int stu_id);

    @GET("getTestForStudent.php")
    Call<GetStudentUnitTestListResponse> getStudentUnitTestList(@Query("stud_id") int stud_id);

    /**
     * Each map entry becomes one URL-encoded query parameter. HashMap iteration order is
     * unspecified, so the order of parameters in the URL can vary between calls.
     */
    @GET("getTeacherLeture.php")
    Call<GetTeacherLecture> getTeacherLecture(@QueryMap HashMap<String, String> hashMap);

    @GET("getStudentTimetable.php")
    Call<GetStudentLectureResponse> getStudentPeriods(@QueryMap HashMap<String, String> hashMap);

    @GET("teacher_profile.php")
    Call<GetProfileResponse> getTeacherProfile(@Query("teacher_id") int teacher_id);

    @GET("app_version.php")
    Call<GetVersionResponse> getVersion();

    @GET("teacherListForDiscuss.php")
    Call<GetTeacherListResponse> getTeacherList();

    /**
     * Uses the same script as getTeacherList above. This variant is a POST with a stud_id form
     * field rather than a bare GET, so the two requests differ only in method and in that one
     * field.
     */
    @FormUrlEncoded
    @POST("teacherListForDiscuss.php")
    Call<GetTeacherListResponse> getTeacherListForParent(@Field("stud_id") int stud_id);

    @GET("parentlistforDiscuss.php")
    Call<GetParentListResponse> getParentList();


    @FormUrlEncoded
    @POST("sendChatMessage.php")
    Call<CommonResponse> sendMessage(@FieldMap HashMap<String, String> hashMap);


    /**
     * Both chat calls post a caller-built map. sendMessage expects only a CommonResponse, while
     * this one parses the reply into a chat list.
     */
    @FormUrlEncoded
    @POST("refreshChatHistory.php")
    Call<GetChatListResponse> getChatList(@FieldMap HashMap<String, String> hashMap);


    /**
     * A Field value is form-encoded into the request body rather than the URL, so stu_id=7 is sent
     * as the body under a form content type.
     */
    @FormUrlEncoded
    @POST("getSyllabusStudent.php")
    Call<GetStudentSyllabusResponse> getStudentSyllabus(@Field("stu_id") int stu_id);

    /**
     * Only the annotation value, stud_id, reaches the server. The Java parameter name stu_id has
     * no effect on the request.
     */
    @FormUrlEncoded
    @POST("getExamForStudent.php")
    Call<GetStudentExamResponse> getStudentExam(@Field("stud_id") int stu_id);

    @FormUrlEncoded
    @POST("getExamTimeTable.php")
    Call<GetExamTimeTableResponse> getStudentExamTimeTable(@Field("exam_id") int exam_id);

    @FormUrlEncoded
    @POST("getExamResultForStudent.php")
    Call<GetStudentExamResultResponse> getStudentExamResult(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("changePassword.php")
    Call<ChangePasswordResponse> changePassword(@FieldMap HashMap<String, String> hashMap);

    /**
     * getNotices is overloaded. This version posts one user_type field, while the map version
     * further down posts to a different script and parses AdminNoticesResponse. The argument type
     * alone selects which endpoint is hit.
     */
    @FormUrlEncoded
    @POST("getNotice.php")
    Call<NoticesResponse> getNotices(@Field("user_type") String user_type);

    @FormUrlEncoded
    @POST("getNotification.php")
    Call<NotificationsResponse> getNotifications(@Field("user_type") String user_type, @Field("user_id") int user_id);

    /**
     * This is the text-only twin of addHomeworkWithAttachment, with the same script and reply
     * type. The keys are sent as plain form fields.
     */
    @FormUrlEncoded
    @POST("addAssignment.php")
    Call<AddHomeworkResponse> addHomeworkWithOutAttachment(@FieldMap Map<String, String> hashMap);

    /**
     * Each PartMap entry is sent as a part named after its map key, followed by the file part. The
     * file part carries its own name and filename headers, which is why Part has no name here. The
     * RequestBody values must already carry their media type.
     */
    @Multipart
    @POST("addAssignment.php")
    Call<AddHomeworkResponse> addHomeworkWithAttachment(@PartMap Map<String, RequestBody> hashMap,
                                                        @Part MultipartBody.Part file);



    @FormUrlEncoded
    @POST("getStandard.php")
    Call<GetStandardResponse> getStandards(@Field("emp_id") int emp_id);

    /**
     * Differs from getStandards only in the script path. Both post emp_id and parse
     * GetStandardResponse.
     */
    @FormUrlEncoded
    @POST("getTeacherStandard.php")
    Call<GetStandardResponse> getOneTimeStandards(@Field("emp_id") int emp_id);

    /**
     * Shares its path with getClassNSubjectsForAdmin. This one adds emp_id to the query, while
     * that one sends std_id alone.
     */
    @GET("getClassSubject.php")
    Call<GetClassNSubjectResponse> getClassNSubjects(@Query("std_id") int std_id,
                                                     @Query("emp_id") int emp_id);

    @GET("getClassSubject.php")
    Call<GetClassNSubjectResponse> getClassNSubjectsForAdmin(@Query("std_id") int std_id);


    @FormUrlEncoded
    @POST("getTeacherStandardClass.php")
    Call<GetOneTimeStandardResponse> getOneTimeStandardsNClass(@Field("emp_id") int emp_id,
                                                               @Field("std_id") int std_id);


    @GET("getAssignment.php")
    Call<GetHomeworkListResponse> getHomeworkList(@QueryMap HashMap<String, String> hashMap);

    @GET("getEvent.php")
    Call<GetEventsResponse> getEvents();

    @FormUrlEncoded
    @POST("viewStudentAssignment.php")
    Call<GetStudentHomeworkResponse> getStudentHomework(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("studentAttendance.php")
    Call<GetStudentAttendanceResponse> getStudentAttendance(@FieldMap HashMap<String, String> hashMap);

    /**
     * Same multipart layout as addHomeworkWithAttachment, on the edit script. Choose
     * editHomeworkWithOutAttachment when there is no file, since that sends a form body instead.
     */
    @Multipart
    @POST("editAssignment.php")
    Call<EditHomeworkResponse> editHomeworkWithAttachment(@PartMap Map<String, RequestBody> hashMap,
                                                          @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("editAssignment.php")
    Call<EditHomeworkResponse> editHomeworkWithOutAttachment(@FieldMap Map<String, String> hashMap);


    /**
     * The caller's map entries become text parts and the single file part follows them. Only a
     * CommonResponse comes back.
     */
    @Multipart
    @POST("uploadImageToGallery.php")
    Call<CommonResponse> uploadImageToGallery(@PartMap Map<String, RequestBody> hashMap,
                                              @Part MultipartBody.Part file);


    /**
     * Posts only the numeric user_id. For every int Field, 0 is sent as the literal text 0 and is
     * never omitted.
     */
    @FormUrlEncoded
    @POST("logout_token.php")
    Call<CommonResponse> logout(@Field("user_id") int user_id);

    @FormUrlEncoded
    @POST("takeattendance.php")
    Call<AddAttendanceResponse> addAttendance(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("getAdminDashboard.php")
    Call<AdminDashboardResponse> getDashboardData(@FieldMap HashMap<String, String> hashMap);

    /**
     * Overload of the single-field getNotices above. It takes a map, posts to a different script
     * and parses AdminNoticesResponse.
     */
    @FormUrlEncoded
    @POST("getNoticeForAdmin.php")
    Call<AdminNoticesResponse> getNotices(@FieldMap HashMap<String, String> hashMap);

    /**
     * getStudentList near the end posts to this same script with the same map type but parses
     * GetStudentListResponse. The two calls differ only in the reply shape they expect.
     */
    @FormUrlEncoded
    @POST("getStudentforAttendance.php")
    Call<GetAttendanceListResponse> getAttendanceList(@FieldMap HashMap<String, String> hashMap);

    @GET("getStandardForAdmin.php")
    Call<GetAdminStandardResponse> getAdminStandard();

    @FormUrlEncoded
    @POST("AdminTimeTable.php")
    Call<GetAdminTimeTableResponse> getAdminTimeTable(@FieldMap HashMap<String, String> hashMap);


    @FormUrlEncoded
    @POST("addGrievance.php")
    Call<CommonResponse> addGrievance(@FieldMap HashMap<String, String> hashMap);


    @FormUrlEncoded
    @POST("viewGrievance.php")
    Call<GetGrievanceListResponse> getGrievanceList(@Field("stu_id") int stu_id, @Field("user_id") int user_id);

    /**
     * Shares getHigherAuthority.php with getTeacherHigherAuthority. This student variant adds
     * stud_id and parses GetStudentHigherAuthorityResponse. The teacher variant sends only
     * user_type.
     */
    @FormUrlEncoded
    @POST("getHigherAuthority.php")
    Call<GetStudentHigherAuthorityResponse> getStudentHigherAuthority(@Field("user_type") String user_type
            , @Field("stud_id") int stud_id);

    @FormUrlEncoded
    @POST("getHigherAuthority.php")
    Call<GetTeacherHigherAuthorityResponse> getTeacherHigherAuthority(@Field("user_type") String user_type);


    /**
     * Student and teacher leave requests post the caller's map to the same script. Only the reply
     * type differs: AddStudentLeaveResponse here and AddTeacherLeaveResponse below.
     */
    @FormUrlEncoded
    @POST("leaveRequest.php")
    Call<AddStudentLeaveResponse> addStudentLeave(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("leaveRequest.php")
    Call<AddTeacherLeaveResponse> addTeacherLeave(@FieldMap HashMap<String, String> hashMap);

    @GET("leaveMaster.php")
    Call<GetLeaveTypeResponse> getLeaveTypes();

    /**
     * uid is sent as an int and type as free text. Both fields are always posted together.
     */
    @FormUrlEncoded
    @POST("leaveStatus.php")
    Call<GetLeaveStatusListResponse> getLeaveStatusList(@Field("uid") int uid,
                                                        @Field("type") String type);

    @FormUrlEncoded
    @POST("deleteLeave.php")
    Call<CommonResponse> deleteLeave(@Field("leave_id") int leave_id);


    /**
     * Posts only teacher_id and parses the reply as GetStudentLeavesForTeacher. Accepting or
     * declining a request goes through the next method instead.
     */
    @FormUrlEncoded
    @POST("approveLeave.php")
    Call<GetStudentLeavesForTeacher> getStudentLeavesForTeacher(@Field("teacher_id") int teacher_id);


    @FormUrlEncoded
    @POST("approveRejectLeave.php")
    Call<AcceptDeclineLeaveRequestResponse> acceptDeclineLeaveRequestResponse(@FieldMap HashMap<String, String> hashMap);

    /**
     * The number is a String field, so leading zeros or a plus sign are posted exactly as given,
     * unlike the int ids elsewhere.
     */
    @FormUrlEncoded
    @POST("getParentStudents.php")
    Call<GetChildsOfParent> getChildOfParent(@Field("mobile_no") String mobile_no);

    @FormUrlEncoded
    @POST("getExamForTeacher.php")
    Call<GetTeacherExamListResponse> getTeacherExamList(@Field("emp_id") int emp_id);


    @FormUrlEncoded
    @POST("getTeacherExam.php")
    Call<GetExamsOfStandardsResponse> getExamsOfStandard(@Field("std_id") int std_id);

    /**
     * The exam calls here and below all take a caller-built map. The keys each script needs must
     * be put in the map, because nothing in this interface checks them.
     */
    @FormUrlEncoded
    @POST("getStudentForExam.php")
    Call<GetStudentsOfExamResponse> getStudentsOfExam(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("getTeacherExamSubject.php")
    Call<GetSubjectOfExamResponse> getSubjectsOfExam(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("submitExamResult.php")
    Call<UploadExamResultResponse> uploadExamResult(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("getExamResult.php")
    Call<GetAllResultOfClassResponse> getAllClassResult(@FieldMap HashMap<String, String> hashMap);

    /**
     * Parsed into DownloadReceiptResponse, the same reply type downloadReceipt uses for fee
     * receipts.
     */
    @FormUrlEncoded
    @POST("resultPDF.php")
    Call<DownloadReceiptResponse> downloadResult(@FieldMap HashMap<String, String> hashMap);

    /**
     * Url replaces the path entirely: an absolute URL is used as given, and a relative one is
     * resolved against BASE_URL. Streaming returns the ResponseBody without reading it into memory
     * first, so large files can be copied in chunks. The caller must read the body off the main
     * thread and close it, or the connection stays held.
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * A GET with no parameters. Its reply shares DownloadReportResponse with the report downloads
     * further down.
     */
    @GET("DownloadExamTimeTable.php")
    Call<DownloadReportResponse> downloadExamTimetable();


    @GET("getBanks.php")
    Call<GetAllBanksResponse> getAllBanks();

    @GET("getUnitTest.php")
    Call<GetTeacherUnitTestListResponse> getTeacherUnitTestList(@Query("teacher_id") int teacher_id);


    /**
     * The JN methods mirror the plain unit-test calls on separate scripts. Their list and result
     * calls have their own reply types, while add, edit, add-results and delete all parse
     * CommonResponse.
     */
    @GET("getUnitTestJN.php")
    Call<GetTeacherJNUnitTestListResponse> getTeacherJEENEETUnitTestList(@Query("teacher_id") int teacher_id);

    @FormUrlEncoded
    @POST("addUnitTest.php")
    Call<AddTeacherUnitTestResponse> addTeacherUnitTest(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("addUnitTestJN.php")
    Call<CommonResponse> addTeacherJNUnitTest(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("editUnitTest.php")
    Call<EditTeacherUnitTestResponse> editTeacherUnitTest(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("editUnitTestJN.php")
    Call<CommonResponse> editTeacherJNUnitTest(@FieldMap HashMap<String, String> hashMap);

    /**
     * Multipart twin of addTeacherUnitTest, on the same script and with the same reply type. The
     * map values become named parts and the file follows as its own part.
     */
    @Multipart
    @POST("addUnitTest.php")
    Call<AddTeacherUnitTestResponse> addTeacherUnitTestWithAttachment(@PartMap Map<String, RequestBody> hashMap, @Part MultipartBody.Part file);

    /**
     * Multipart twin of editTeacherUnitTest. Choose it only when a file part is to be sent.
     */
    @Multipart
    @POST("editUnitTest.php")
    Call<EditTeacherUnitTestResponse> editTeacherUnitTestWithAttachment(@PartMap Map<String, RequestBody> hashMap, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("getStudentForTest.php")
    Call<GetStudentsForTestResponse> getStudentsForTest(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("getStudentForJNTest.php")
    Call<GetStudentsForJNTestResponse> getStudentsForJNUnitTest(@FieldMap HashMap<String, String> hashMap);

    @GET("getTestForStudentJN.php")
    Call<GetJNForStudentsResponse> getStudentJNTestList(@Query("stud_id") int stud_id);

    @FormUrlEncoded
    @POST("unitTestResultForStudent.php")
    Call<GetStudentUnitTestResultResponse> getStudentsUnitTestResult(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("unitTestResultForStudentJN.php")
    Call<GetJNUnitTestResultForStudentResponse> getStudentsJNUnitTestResult(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("addUnitTestResult.php")
    Call<AddTeacherUnitTestResultsResponse> addTeacherUnitTestResults(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("addUnitTestResultJN.php")
    Call<CommonResponse> addTeacherJNUnitTestResults(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("downloadEmpSalary.php")
    Call<GetDownloadLinkOfSalaryResponse> getDownloadLink(@Field("salary_id") int salary_id);

    @FormUrlEncoded
    @POST("empSalary.php")
    Call<GetTeacherSalaryHistoryResponse> getTeacherSalaryHistory(@Field("emp_id") int emp_id);

    @FormUrlEncoded
    @POST("getSyllabusTeacher.php")
    Call<GetTeacherSyllabusResponse> getTeacherSyllabus(@Field("emp_id") int emp_id);


    /**
     * Posts a single unit_test_id. The same field name is used by deleteUnitTest.
     */
    @FormUrlEncoded
    @POST("completeUnitTest.php")
    Call<CompleteUnitTestResponse> completeUnitTest(@Field("unit_test_id") int unit_test_id);


    @FormUrlEncoded
    @POST("adminFeeInsert.php")
    Call<CommonResponse> takeFee(@FieldMap HashMap<String, String> hashMap);

    /**
     * The fee calls from takeFee to downloadReceipt all post maps whose keys the caller supplies.
     * Each parses its own reply type except takeFee, which returns CommonResponse.
     */
    @FormUrlEncoded
    @POST("getStudentForFee.php")
    Call<GetStudentsForFeeResponse> getStudentsForFee(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("getFeeCategory.php")
    Call<GetFeesTypeResponse> getFeesType(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("getFeeValidaaionAdmin.php")
    Call<GetFeesDataResponse> getFeesData(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("feeReceiptForAdmin.php")
    Call<DownloadReceiptResponse> downloadReceipt(@FieldMap HashMap<String, String> hashMap);

    /**
     * The report downloads from here to downloadEmployeeAttendanceReport all parse
     * DownloadReportResponse. They differ only in script and in the filter fields the caller puts
     * in the map.
     */
    @FormUrlEncoded
    @POST("getStudentReport.php")
    Call<DownloadReportResponse> downloadStudentReport(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("getSAMonth.php")
    Call<DownloadReportResponse> downloadStudentMonthlyAttendanceReport(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("getSADaily.php")
    Call<DownloadReportResponse> downloadStudentDailyAttendanceReport(@FieldMap HashMap<String, String> hashMap);

    /**
     * The one report call that takes a single int type field instead of a map.
     */
    @FormUrlEncoded
    @POST("getEmpReport.php")
    Call<DownloadReportResponse> downloadEmployeeReport(@Field("type") int type);

    @FormUrlEncoded
    @POST("AdminEmpSalary.php")
    Call<DownloadReportResponse> downloadSalaryReport(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("getFeeSummary.php")
    Call<DownloadReportResponse> downloadSummeryWiseFeesReport(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("getFeeStudentpdf.php")
    Call<DownloadReportResponse> downloadStudentWiseFeesReport(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("getEmpAttendance.php")
    Call<DownloadReportResponse> downloadEmployeeAttendanceReport(@FieldMap HashMap<String, String> hashMap);


    /**
     * device_id is a String field, posted as given with no numeric conversion.
     */
    @FormUrlEncoded
    @POST("getDeviceDetail.php")
    Call<GetDeviceDetailsResponse> getDeviceDetails(@Field("device_id") String device_id);

    @FormUrlEncoded
    @POST("createGallery.php")
    Call<CommonResponse> createGallery(@FieldMap HashMap<String, String> hashMap);

    /**
     * Has the same path, parameter and reply type as getGalleryListForTeacher. The map the caller
     * passes is the only thing that makes the two requests differ.
     */
    @FormUrlEncoded
    @POST("galleryListByUsertype.php")
    Call<GetGalleryListResponse> getGalleryListForAdmin(@FieldMap HashMap<String, String> hashMap);

    /**
     * Posts the caller's map and parses the images for one gallery. createGallery, editGallery and
     * deleteGallery likewise take maps and reply with CommonResponse.
     */
    @FormUrlEncoded
    @POST("getImagesOfGallery.php")
    Call<GetImagesOfGalleryResponse> getImagesOfGallery(@FieldMap HashMap<String, String> hashMap);

    /**
     * The delete calls here and below post one id field each, or a map for galleries, and each
     * parses CommonResponse.
     */
    @FormUrlEncoded
    @POST("deleteAssignment.php")
    Call<CommonResponse> deleteAssignment(@Field("assignment_id") int assignment_id);

    @FormUrlEncoded
    @POST("deleteGallery.php")
    Call<CommonResponse> deleteGallery(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("deleteUniTest.php")
    Call<CommonResponse> deleteUnitTest(@Field("unit_test_id") int unit_test_id);

    @FormUrlEncoded
    @POST("deleteUniTestJN.php")
    Call<CommonResponse> deleteJNUnitTest(@Field("jn_test_id") int jn_test_id);

    /**
     * Unlike the admin and teacher gallery lists, this is a parameterless GET on a different
     * script.
     */
    @GET("galleryList.php")
    Call<GetGalleryListResponse> getGalleryListForStudent();

    @FormUrlEncoded
    @POST("galleryListByUsertype.php")
    Call<GetGalleryListResponse> getGalleryListForTeacher(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("editGallery.php")
    Call<CommonResponse> editGallery(@FieldMap HashMap<String, String> hashMap);


    /**
     * Sends the caller's map as form fields and parses only a CommonResponse.
     */
    @FormUrlEncoded
    @POST("razorpay_success.php")
    Call<CommonResponse> payFeeWithRazorPay(@FieldMap HashMap<String, String> hashMap);

    /**
     * Parameterless GETs like this one and getOrganizationDetails need no arguments and can be
     * issued before any id is known.
     */
    @GET("getSchoolList.php")
    Call<GetSchoolsDetailsResponse> getSchools();

    @GET("getOrganization.php")
    Call<GetOrganizationResponse> getOrganizationDetails();

    /**
     * Fee list and fee history both post only stud_id, to different scripts, and parse different
     * reply types.
     */
    @FormUrlEncoded
    @POST("getFee.php")
    Call<GetStudentFeeListResponse> getStudentFeeList(@Field("stud_id") int stud_id);

    @FormUrlEncoded
    @POST("getFeeHistory.php")
    Call<GetStudentFeeHistoryResponse> getStudentFeeHistory(@Field("stud_id") int stud_id);
    /**
     * A parameterless GET that parses GetEmployeeTypeResponse.
     */
    @GET("empType.php")
    Call<GetEmployeeTypeResponse> getEmployeeType();

    /**
     * Posts stud_id alone and parses the reply into GetStudentGPSDataResponse.
     */
    @FormUrlEncoded
    @POST("getStudentGpsData.php")
    Call<GetStudentGPSDataResponse> getStudentGPSData(@Field("stud_id") int stud_id);
    /**
     * Posts a caller-built map to studentList.php and parses GetStudentForParentContactResponse.
     */
    @FormUrlEncoded
    @POST("studentList.php")
    Call<GetStudentForParentContactResponse> getStudentsForParentContact(@FieldMap HashMap<String, String> hashMap);

    /**
     * Reuses the attendance student script from getAttendanceList, with a different reply type.
     */
    @FormUrlEncoded
    @POST("getStudentforAttendance.php")
    Call<GetStudentListResponse> getStudentList(@FieldMap HashMap<String, String> hashMap);


}
