/*
 * Maps the mobile app's v2 REST calls under /api/v2/mobile/ onto injected services: profile and
 * language, OTP password reset, translations, database migrations, data sync, file and APK
 * downloads, release checks, Firebase tokens, form configuration, login details and attendance.
 * Each handler passes its parameters or body to one service call and returns that result, so the
 * controller holds no state beyond the injected beans. The three file downloads share one pattern:
 * reject a null key, look up a File, reject a null or absent file, and turn FileNotFoundException
 * into MedplatFormSystemException.
 */
package com.fendator.medplat_mobile_api.mobilev2.controller;

import com.fendator.medplat_mobile_api.mobilev2.dto.AttendanceRequestDtoV2;
import com.fendator.medplat_mobile_api.mobilev2.dto.MfaAppReleasesDto;
import com.fendator.medplat_mobile_api.mobilev2.dto.MfaMigrationDto;
import com.fendator.medplat_mobile_api.mobilev2.dto.UserPasswordDtoV2;
import com.fendator.medplat_mobile_api.mobilev2.model.MfaAppReleasesMaster;
import com.fendator.medplat_mobile_api.mobilev2.service.MfaAppReleasesService;
import com.fendator.medplat_mobile_api.mobilev2.service.MfaMigrationService;
import com.fendator.medplat_mobile_api.mobilev2.service.MobileAttendanceService;
import com.fendator.medplat_mobile_api.mobilev2.service.MobileDataSyncService;
import com.fendator.medplat_mobile_api.mobilev2.service.MobileEventService;
import com.fendator.medplat_mobile_api.mobilev2.service.MobileUserService;
import com.fendator.medplat_shared.dto.AttendanceSyncDto;
import com.fendator.medplat_shared.dto.MobileUserDto;
import com.fendator.medplat_shared.interfaces.service.DocumentServiceInterface;
import com.fendator.medplat_shared.interfaces.service.MenuConfigServiceInterface;
import com.fendator.medplat_shared.interfaces.service.OtpServiceInterface;
import com.fendator.medplat_shared.interfaces.service.UserServiceInterface;
import com.fendator.medplat_workflow_engine.exception.MedplatFormSystemException;
import com.fendator.medplat_workflow_engine.formconfigurator.service.MedplatFormService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v2/mobile/")
public class MobileControllerV2 {

    @Autowired
    private MobileUserService mobileUserService;

    @Autowired
    private MobileDataSyncService mobileDataSyncService;

    @Autowired
    private DocumentServiceInterface documentService;

    @Autowired
    private MfaMigrationService mfaMigrationService;

    @Autowired
    private MedplatFormService medplatFormService;

    @Autowired
    private OtpServiceInterface otpService;

    @Autowired
    private MfaAppReleasesService appReleasesService;

    @Autowired
    private MenuConfigServiceInterface menuConfigService;

    /**
     * Used only by firebaseToken, to store a device's Firebase token against a user id.
     */
    @Autowired
    private UserServiceInterface userService;

    @Autowired
    private MobileAttendanceService mobileAttendanceService;

    /**
     * Optional injection, the bean may not be present
     */
    @Autowired(required = false)
    private MobileEventService mobileEventService;

    /**
     * Does no work and returns true, so a successful response only shows that the endpoint
     * answered.
     */
    @GetMapping("ping")
    Boolean ping() {
        return true;
    }

    @GetMapping("user/exists")
    Boolean userExists(@RequestParam(name = "username") String userName) {
        return mobileUserService.userExists(userName);
    }

    /**
     * No user is passed in, so which user's details come back is decided inside the service.
     */
    @GetMapping("user")
    MobileUserDto getUser() {
        return mobileUserService.getUserDetails();
    }

    @GetMapping("user/loadPermissions")
    List<Integer> loadPermissions() {
        return menuConfigService.loadPermissionsByMobileMenu();
    }

    /**
     * The fixed message is returned only after the service call completes; an exception from the
     * service replaces it.
     */
    @PostMapping(value = "user/update")
    public String updateUserDetailsMobile(@RequestBody MobileUserDto userDetails) {
        mobileUserService.updateUserDetailsFromMobile(userDetails);
        return "Profile updated successfully";
    }

    /**
     * A plain String body is bound to the raw request text, so the client sends the bare language
     * code rather than a JSON object.
     */
    @PostMapping(value = "user/update/language")
    public String updateLanguagePreference(@RequestBody String languageCode) {
        mobileUserService.updateLanguagePreference(languageCode);
        return "Language updated successfully";
    }

    @GetMapping("user/reset-password/generate-otp")
    public void generateOtp(@RequestParam("mobileNumber") String mobileNumber) {
        // The fixed purpose key FORGOT_PASSWORD_OTP ties this OTP to the password-reset flow.
        otpService.generateOtpV2(mobileNumber, "FORGOT_PASSWORD_OTP");
    }

    /**
     * otp has no annotation, so Spring binds it from a request parameter of the same name and
     * passes null when it is absent.
     */
    @GetMapping("user/reset-password/verify-otp")
    public boolean verifyOtp(@RequestParam("mobileNumber") String mobileNumber, String otp) {
        return otpService.verifyOtpV2(mobileNumber, otp);
    }

    @PutMapping("user/reset-password")
    public void resetPassword(@RequestBody UserPasswordDtoV2 userPasswordDto) {
        mobileUserService.resetPassword(userPasswordDto);
    }

    @GetMapping("translations")
    public List<Map<String, Object>> getTranslations() {
        return mobileDataSyncService.getTranslations();
    }

    /**
     * currentDbVersion is a required primitive int, so a missing or non-numeric value fails
     * binding before the service is called.
     */
    @GetMapping("migrations")
    public MfaMigrationDto getMigrationsFromVersion(@RequestParam int currentDbVersion) {
        return mfaMigrationService.getMigrationsForMobile(currentDbVersion);
    }

    /**
     * The untyped map goes to the service unchanged, so the service defines both the request and
     * response shapes.
     */
    @PostMapping("data-sync")
    public Map<String, Object> dataSync(@RequestBody Map<String, Object> data) {
        return mobileDataSyncService.dataSync(data);
    }

    @GetMapping("document/download")
    public FileSystemResource downloadDocument(@RequestParam("id") Long id) {
        // A null id gets a download error before any lookup is made.
        if (id == null) {
            throw new MedplatFormSystemException("Error in downloading file from server");
        }
        // Only FileNotFoundException from the lookup is caught; the MedplatFormSystemException
        // thrown inside the try is not.
        try {
            File file = documentService.getFile(id);
            // A null result and a path with no file on disk give the same error.
            if (file == null || !file.exists()) {
                throw new MedplatFormSystemException("File Not Found");
            }
            // Spring writes the wrapped file as the response body.
            return new FileSystemResource(file);
        } catch (FileNotFoundException e) {
            throw new MedplatFormSystemException("File Not Found");
        }
    }

    @GetMapping("document/downloadByUUID")
    public FileSystemResource downloadDocumentByUUID(@RequestParam("documentUUID") String uuid) {
        if (uuid == null) {
            throw new MedplatFormSystemException("Error in downloading file from server");
        }
        try {
            File file = documentService.getFileByUUID(uuid);
            if (file == null || !file.exists()) {
                throw new MedplatFormSystemException("File Not Found");
            }
            return new FileSystemResource(file);
        } catch (FileNotFoundException e) {
            throw new MedplatFormSystemException("File Not Found");
        }
    }

    @GetMapping("form/document/download")
    public FileSystemResource downloadFormDocument(@RequestParam("media_uuid") String uuid, @RequestParam("version_reference_uuid") String versionUuid) {
        if (uuid == null || versionUuid == null) {
            throw new MedplatFormSystemException("Error in downloading file from server");
        }
        try {
            // The version UUID goes first and the media UUID second; a malformed string makes
            // UUID.fromString throw IllegalArgumentException, which this catch does not handle.
            File file = medplatFormService.getFile(UUID.fromString(versionUuid), UUID.fromString(uuid));
            if (file == null || !file.exists()) {
                throw new MedplatFormSystemException("File Not Found");
            }
            return new FileSystemResource(file);
        } catch (FileNotFoundException e) {
            throw new MedplatFormSystemException("File Not Found");
        }
    }

    @ResponseBody
    @GetMapping("app/download")
    public ResponseEntity<?> downloadApp() {
        MfaAppReleasesMaster latestRelease = appReleasesService.fetchLatestAppRelease();
        // When no APK path is stored, the client gets JSON such as {"URL": "<downloadURL>"}
        // instead of file bytes.
        if (latestRelease.getApkPath() == null) {
            Map<String, Object> res = new HashMap<>();
            res.put("URL", latestRelease.getDownloadURL());
            return ResponseEntity.ok(res);
        }
        try {
            Path path = Path.of(latestRelease.getApkPath());
            // The whole APK is read into memory before the response is built.
            byte[] data = Files.readAllBytes(path);
            String fileName = path.getFileName().toString();
            HttpHeaders headers = new HttpHeaders();
            // The file name is the last path segment, so an APK path ending in app-1.2.apk yields
            // "attachment; filename=app-1.2.apk".
            headers.add(HttpHeaders.CONTENT_DISPOSITION, "attachment; filename=" + fileName);
            return ResponseEntity.ok().headers(headers)
                    .contentType(MediaType.APPLICATION_OCTET_STREAM).body(data);
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, which the method signature requires.
            throw new RuntimeException(e);
        }
    }

    @GetMapping("app/version")
    public MfaAppReleasesDto fetchAppVersion(@RequestParam(value = "currentVersion", required = false) String currentVersion) {
        return appReleasesService.getLatestAppVersion(currentVersion);
    }

    @RequestMapping(value = "app/addFirebaseToken", method = RequestMethod.POST)
    public void firebaseToken(@RequestBody MobileUserDto mobileUserDto) {
        // Only the id and firebaseToken fields of the body are used.
        userService.addFirebaseToken(mobileUserDto.getId(), mobileUserDto.getFirebaseToken());
    }

    @GetMapping("form/configByCode")
    public Map<String, Object> formConfigByCode(@RequestParam(value = "formCode") String formCode) {
        return mobileDataSyncService.formConfigByCode(formCode);
    }

    // take device information (apkVersion, deviceInfo) to store with the login details
    @PostMapping("user/login/details")
    public void insertLoginDetails(@RequestBody Map<String, Object> request) {
        // Casts need a JSON integer that Jackson maps to Integer for apkVersion and a string for
        // deviceInfo; a quoted number such as "12" throws ClassCastException, and missing keys
        // pass null.
        mobileUserService.insertLoginDetails((Integer) request.get("apkVersion"), (String) request.get("deviceInfo"));
    }

    @PostMapping("attendance/mark")
    public Integer markAttendanceV2(@RequestBody AttendanceRequestDtoV2 dto) {
        // Returns the Integer from the attendance service unchanged.
        return mobileAttendanceService.markAttendanceV2(dto);
    }

    @PostMapping("attendance/store")
    public void storeAttendanceV2(@RequestBody AttendanceRequestDtoV2 dto) {
        mobileAttendanceService.storeAttendanceV2(dto);
    }

    @GetMapping("attendance/active-id")
    public Integer getAttendanceIdIfInProgress(@RequestParam("userId") Integer userId) {
        // userId is required, so the request fails binding without it.
        return mobileAttendanceService.getAttendanceIdIfInProgress(userId);
    }

    @PostMapping("attendance/sync")
    public void syncAttendance(@RequestBody List<AttendanceSyncDto> dtos) {
        // Whole batches of attendance records are passed to the service in a single call.
        mobileAttendanceService.syncAttendance(dtos);
    }
}
