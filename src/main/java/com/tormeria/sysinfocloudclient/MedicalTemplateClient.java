/*
 * Remote contract for medical record templates and their tags on the sysinfo service. Each method
 * sends its argument as a JSON body in a POST under /manager/medical, and the reply is unwrapped
 * into a BaseResponse of the declared payload type. Template create, read, update and delete, tag
 * create, read and delete, and tag usage records all share the one prefix. Most write operations
 * return only a String payload, so callers needing the stored entity must call getMedicalTemplate
 * or the tag lookups afterwards.
 */
package com.tormeria.sysinfocloudclient;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.sysinfocloudclient.fallback.MedicalTemplateError;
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

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The service is found by its registered name sysinfo-cloud-server rather than a fixed host, and
 * when OpenFeign's circuit-breaker support is on, a failed call is answered by the client that
 * MedicalTemplateError's factory builds.
 */
@FeignClient(value = "sysinfo-cloud-server", path = "/manager/medical", fallbackFactory = MedicalTemplateError.class)
public interface MedicalTemplateClient {

    @ApiOperation("新增病例记录")
    @PostMapping(value = "/insertMedicalTemplate")
    BaseResponse<String> insertMedicalTemplate(@RequestBody @Validated AddMedicalTemplateReqVo req);

    /**
     * Deletion and single lookup both send MedicalTemplateReqVo, so whatever identifies a template
     * there serves both calls.
     */
    @ApiOperation("删除病例记录")
    @PostMapping(value = "/deleteMedicalTemplate")
    BaseResponse<String> deleteMedicalTemplate(@RequestBody @Validated MedicalTemplateReqVo req);

    /**
     * The list comes back as GetMedicalTemplateResVo items, a lighter type than the
     * MedicalTemplateEntityVo that getMedicalTemplate returns for one record.
     */
    @ApiOperation("查找病例记录列表")
    @PostMapping(value = "/getMedicalTemplateList")
    BaseResponse<List<GetMedicalTemplateResVo>> getMedicalTemplateList(@RequestBody @Validated GetMedicalTemplateReqVo req);

    /**
     * Update sends a whole MedicalTemplateEntityVo, the same type getMedicalTemplate returns, so a
     * fetched record can be edited and posted back unchanged in shape.
     */
    @ApiOperation("更新病例记录")
    @PostMapping(value = "/updateMedicalTemplate")
    BaseResponse<String> updateMedicalTemplate(@RequestBody MedicalTemplateEntityVo req);

    @ApiOperation("查找病例记录")
    @PostMapping(value = "/getMedicalTemplate")
    BaseResponse<MedicalTemplateEntityVo> getMedicalTemplate(@RequestBody  @Validated MedicalTemplateReqVo req);

    /**
     * Insert and list lookup for tags both take AddMedicalTemplateTags as the request body.
     */
    @ApiOperation("新增病历标签")
    @PostMapping(value = "/insertMedicalTemplateTags")
    BaseResponse<String> insertMedicalTemplateTags(@RequestBody @Validated AddMedicalTemplateTags req);

    /**
     * The Java method name differs from the URL: this posts to
     * /manager/medical/getMedicalTemplateTagsList and returns items typed
     * MedicalTemplateTagsReqVo.
     */
    @ApiOperation("查找病历标签")
    @PostMapping(value = "/getMedicalTemplateTagsList")
    BaseResponse<List<MedicalTemplateTagsReqVo>> getMedicalTemplateTags(@RequestBody  @Validated AddMedicalTemplateTags req);

    /**
     * Deleting a tag takes GetMedicalTemplateTagsReqVo, not the AddMedicalTemplateTags type used
     * to create and list tags.
     */
    @ApiOperation("删除病历标签")
    @PostMapping(value = "/deleteMedicalTemplateTags")
    BaseResponse<String> deleteMedicalTemplateTags(@RequestBody  @Validated GetMedicalTemplateTagsReqVo req);

    /**
     * 新增病例标签的使用记录
     */
    @ApiOperation("新增病例标签的使用记录")
    @PostMapping(value = "/insertMedicalTemplateRecordTags")
    BaseResponse<String> insertMedicalTemplateRecordTags(
            @RequestBody InsertMedicalTemplateTagsRecordReqVo requestVo);

    /**
     * 查询管理端病例标签
     */
    @ApiOperation("查询管理端病例标签")
    @PostMapping(value = "/selectMedicalTemplateRecordTags", produces = "application/json;charset=UTF-8")
    BaseResponse<MedicalTemplateTagsEntityVo> selectMedicalTemplateRecordTags(@RequestBody MedicalTemplateTagsVo medicalTemplateTagsVo);
}
