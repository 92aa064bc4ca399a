/*
 * Supplies the fallback for PatientDynamicMedicalClient, whose calls cover saving, updating,
 * deleting and listing patient records, template and tag lookups, user-fill sorting, lookup by id
 * and data transformation. Feign's Hystrix support calls create with the failure cause. The
 * anonymous client it returns logs that cause and gives back one fixed error response from every
 * method. Arguments are ignored, so the outcome never depends on the request. The cause string,
 * computed once in create, is the only state the methods share.
 */
package com.tormeria.sysinfocloudclient.fallback;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.sysinfocloudclient.PatientDynamicMedicalClient;
import com.tormeria.sysinfocloudcommon.vo.medical.GetMedicalTagsReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.GetMedicalTagsResVo;
import com.tormeria.sysinfocloudcommon.vo.medical.GetPatientDynamicMedicalListReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.GetPatientDynamicMedicalListResVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalSortReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalSortVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTransformVo;
import com.tormeria.sysinfocloudcommon.vo.medical.PatientDynamicMedicalEntityVo;
import com.tormeria.sysinfocloudcommon.vo.medical.PatientDynamicMedicalIdVo;
import com.tormeria.sysinfocloudcommon.vo.medical.PatientGetMedicalTemplateReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.PatientMedicalTemplateResVo;
import com.tormeria.sysinfocloudcommon.vo.medical.SavePatientDynamicMedicalReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.UpdatePatientDynamicMedicalReqVo;

import feign.hystrix.FallbackFactory;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * A single component instance builds a fresh stub on every create call, and each stub carries its
 * own cause.
 */
@Component
public class PatientDynamicMedicalError implements FallbackFactory<PatientDynamicMedicalClient> {

    private static final Logger log = LoggerFactory.getLogger(PatientDynamicMedicalError.class);

    @Override
    public PatientDynamicMedicalClient create(Throwable throwable) {
        // Evaluated eagerly so the anonymous class can capture it as an effectively final local; a
        // null throwable gives an empty string.
        String causeMsg = throwable == null ? "" : throwable.getLocalizedMessage();

        return new PatientDynamicMedicalClient() {

            @Override
            public BaseResponse<String> insertMedical(SavePatientDynamicMedicalReqVo savePatientDynamicMedicalReqVo) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }

            // Returns the raw BaseResponse type, so no payload type is checked here; the body logs
            // and errors like the neighbouring methods.
            @Override
            public BaseResponse deleteMedical(PatientDynamicMedicalIdVo patientDynamicMedicalIdVo) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }

            @Override
            public BaseResponse<String> updateMedical(UpdatePatientDynamicMedicalReqVo updatePatientDynamicMedicalReqVo) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }

            // List-returning lookups such as this one get the error wrapper, not an empty list, so
            // callers that iterate the payload must handle the failure response first.
            @Override
            public BaseResponse<List<GetPatientDynamicMedicalListResVo>> getMedicalList(GetPatientDynamicMedicalListReqVo getPatientDynamicMedicalListReqVo) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }

            @Override
            public BaseResponse<List<PatientMedicalTemplateResVo>> getMedicalTemplate(PatientGetMedicalTemplateReqVo patientGetMedicalTemplateReqVo) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }

            @Override
            public BaseResponse<List<GetMedicalTagsResVo>> getMedicalTags(GetMedicalTagsReqVo getMedicalTagsReqVo) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }

            @Override
            public BaseResponse<List<MedicalSortVo>> getMedicalUserFills(MedicalSortReqVo medicalSortReqVo) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }

            // This method takes the same request type and returns the same list type as
            // getMedicalUserFills, and it falls back in the same way.
            @Override
            public BaseResponse<List<MedicalSortVo>> getCardMedicalUserFills(MedicalSortReqVo medicalSortReqVo) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }

            @Override
            public BaseResponse<PatientDynamicMedicalEntityVo> getMedicalInfoById(PatientDynamicMedicalIdVo idVo) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }

            @Override
            public BaseResponse<String> medicalDataTransform(MedicalTransformVo medicalTransformVo) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }

            // Like getMedicalTemplate, this takes a PatientGetMedicalTemplateReqVo and returns a
            // template list; on failure it likewise only logs and returns the error.
            @Override
            public BaseResponse<List<PatientMedicalTemplateResVo>> getMedicalTemplateMoreHospital(PatientGetMedicalTemplateReqVo patientGetMedicalTemplateReqVo) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }
        };
    }
}
