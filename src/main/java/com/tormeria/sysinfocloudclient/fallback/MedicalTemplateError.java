/*
 * Provides the fallback for MedicalTemplateClient, which covers creating, reading, updating and
 * deleting templates as well as the tag and tag-record calls. When a remote call fails, Feign's
 * Hystrix support passes the cause to create. Create returns an anonymous client whose methods all
 * log that cause at info level and return the same error response. No method reads its argument,
 * so request contents never reach the log. The only state the methods share is the cause message
 * captured when the stub is built.
 */
package com.tormeria.sysinfocloudclient.fallback;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.sysinfocloudclient.MedicalTemplateClient;
import com.tormeria.sysinfocloudcommon.vo.medical.AddMedicalTemplateReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.AddMedicalTemplateTags;
import com.tormeria.sysinfocloudcommon.vo.medical.GetMedicalTemplateReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.GetMedicalTemplateResVo;
import com.tormeria.sysinfocloudcommon.vo.medical.GetMedicalTemplateTagsReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.InsertMedicalTemplateTagsRecordReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTemplateEntityVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTemplateReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTemplateTagsEntityVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTemplateTagsReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTemplateTagsVo;

import feign.hystrix.FallbackFactory;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component, so the application context creates and holds it rather than
 * callers instantiating it.
 */
@Component
public class MedicalTemplateError implements FallbackFactory<MedicalTemplateClient>{

    private static final Logger log = LoggerFactory.getLogger(MedicalTemplateError.class);

    @Override
    public MedicalTemplateClient create(Throwable throwable) {
        // Resolved once per create call, so every method of the returned stub logs this same text;
        // a null throwable gives an empty cause.
        String causeMsg = throwable == null ? "" : throwable.getLocalizedMessage();

        // Each method below answers with BaseResponse.error in place of the remote result, so a
        // caller that reads a list or entity from the response must first check whether it signals
        // failure.
        return new MedicalTemplateClient() {

            @Override
            public BaseResponse<String> insertMedicalTemplate(AddMedicalTemplateReqVo addMedicalTemplateReqVo) {
                // The log line comes before the return, so each fallback invocation writes exactly
                // one info entry with the captured cause.
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }

            @Override
            public BaseResponse<String> deleteMedicalTemplate(MedicalTemplateReqVo medicalTemplateReqVo) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }

            @Override
            public BaseResponse<List<GetMedicalTemplateResVo>> getMedicalTemplateList(GetMedicalTemplateReqVo getMedicalTemplateReqVo) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }

            @Override
            public BaseResponse<String> updateMedicalTemplate(MedicalTemplateEntityVo medicalTemplateEntity) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }

            @Override
            public BaseResponse<MedicalTemplateEntityVo> getMedicalTemplate(MedicalTemplateReqVo medicalTemplateReqVo) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }

            @Override
            public BaseResponse<String> insertMedicalTemplateTags(AddMedicalTemplateTags addMedicalTemplateTags) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }

            // The list type comes from the interface signature only; this fallback builds no list
            // and returns the same error as the other methods.
            @Override
            public BaseResponse<List<MedicalTemplateTagsReqVo>> getMedicalTemplateTags(AddMedicalTemplateTags addMedicalTemplateTags) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }

            @Override
            public BaseResponse<String> deleteMedicalTemplateTags(GetMedicalTemplateTagsReqVo getMedicalTemplateTagsReqVo) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }

            @Override
            public BaseResponse<String> insertMedicalTemplateRecordTags(InsertMedicalTemplateTagsRecordReqVo insertMedicalTemplateTagsRecordReqVo) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }

            // Any method added to MedicalTemplateClient must also be implemented here, or this
            // anonymous class will not compile.
            @Override
            public BaseResponse<MedicalTemplateTagsEntityVo> selectMedicalTemplateRecordTags(MedicalTemplateTagsVo medicalTemplateTagsVo) {
                log.info("失败原因: " + causeMsg);
                return BaseResponse.error("feign服务调用异常");
            }
        };
    }

}
