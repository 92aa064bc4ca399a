/*
 * Remote contract for patients' filled-in medical records built from dynamic forms, each method a
 * JSON POST under /patientDynamicMedical on sysinfo-cloud-server. The same service hosts
 * MedicalTemplateClient, but these paths carry no /manager prefix, so the two interfaces reach
 * different endpoint groups. Records are saved, updated, listed and fetched by id, while
 * patient-side lookups return the templates and tags a patient may fill. deleteMedical returns an
 * untyped BaseResponse, so its payload is not checked at compile time. Failures go to the client
 * built by the PatientDynamicMedicalError factory when circuit breaking is enabled.
 */
package com.tormeria.sysinfocloudclient;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.sysinfocloudclient.fallback.PatientDynamicMedicalError;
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

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @Description 病例动态表单
 **/
@FeignClient(value = "sysinfo-cloud-server", path = "/patientDynamicMedical", fallbackFactory = PatientDynamicMedicalError.class)
public interface PatientDynamicMedicalClient {

     /**
      * 新增病例
      */
     @ApiOperation("新增病例")
     @PostMapping(value = "/insertMedical")
     BaseResponse<String> insertMedical(@RequestBody  @Validated SavePatientDynamicMedicalReqVo req);

     /**
      * 删除病例
      */
     @ApiOperation("删除病例")
     @PostMapping(value = "/deleteMedical")
     BaseResponse deleteMedical(@RequestBody  @Validated PatientDynamicMedicalIdVo req);

     /**
      * 更新病例
      */
     @ApiOperation("更新病例")
     @PostMapping(value = "/updateMedical")
     BaseResponse<String> updateMedical(@RequestBody  @Validated UpdatePatientDynamicMedicalReqVo req);

     /**
      * 查询患者病例列表
      */
     @ApiOperation("查询患者病例列表")
     @PostMapping(value = "/getMedicalList")
     BaseResponse<List<GetPatientDynamicMedicalListResVo>> getMedicalList (@RequestBody @Validated GetPatientDynamicMedicalListReqVo req);

     /**
      * getMedicalTemplateMoreHospital below takes the same request type and returns the same
      * PatientMedicalTemplateResVo list, differing only by posting to its own path.
      */
     @ApiOperation("患者端病例模板查询")
     @PostMapping(value = "/getMedicalTemplate")
     BaseResponse<List<PatientMedicalTemplateResVo>> getMedicalTemplate(@RequestBody @Validated PatientGetMedicalTemplateReqVo patientGetMedicalTemplateReqVo);

     /**
      * Tag lookup for patients lives here, separate from the management-side tag calls in
      * MedicalTemplateClient.
      */
     @ApiOperation("患者端病例标签查询")
     @PostMapping(value = "/getMedicalTags")
     BaseResponse<List<GetMedicalTagsResVo>> getMedicalTags(@RequestBody @Validated GetMedicalTagsReqVo getMedicalTagsReqVo);

     /**
      * 获取患者填写过的病例
      */
     @ApiOperation("获取患者填写过的病例")
     @PostMapping(value = "/getMedicalUserFills")
     BaseResponse<List<MedicalSortVo>> getMedicalUserFills(@RequestBody MedicalSortReqVo medicalSortReqVo);

     /**
      * Sends the same MedicalSortReqVo and returns the same MedicalSortVo list as
      * getMedicalUserFills, differing only in the server path /getCardMedicalUserFills.
      */
     @ApiOperation("病例小卡片")
     @PostMapping(value = "/getCardMedicalUserFills")
     BaseResponse<List<MedicalSortVo>> getCardMedicalUserFills(@RequestBody MedicalSortReqVo medicalSortReqVo);

     /**
      * Reuses PatientDynamicMedicalIdVo, the body deleteMedical also sends, and returns the full
      * PatientDynamicMedicalEntityVo for that record.
      */
     @ApiOperation("通过病例ID查患者的病例")
     @PostMapping(value = "/getMedicalInfoById")
     BaseResponse<PatientDynamicMedicalEntityVo> getMedicalInfoById(@RequestBody PatientDynamicMedicalIdVo patientDynamicMedicalIdVo);


     /**
      * Posts the MedicalTransformVo as given to /patientDynamicMedical/medicalDataTransform and
      * returns only a String payload.
      */
     @ApiOperation("病例数据迁移")
     @PostMapping(value = "/medicalDataTransform")
     BaseResponse<String> medicalDataTransform(@RequestBody MedicalTransformVo medicalTransformVo);

     /**
      * 多医院去重的
      */
     @ApiOperation("病例模板查询 多医院去重")
     @PostMapping(value = "/getMedicalTemplateMoreHospital")
     BaseResponse<List<PatientMedicalTemplateResVo>> getMedicalTemplateMoreHospital(@RequestBody @Validated PatientGetMedicalTemplateReqVo patientGetMedicalTemplateReqVo);


}
