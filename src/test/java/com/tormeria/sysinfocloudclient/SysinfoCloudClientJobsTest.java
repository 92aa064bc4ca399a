package com.tormeria.sysinfocloudclient;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.sysinfocloudcommon.vo.form.FindFormInfoDetailResVo;
import com.tormeria.sysinfocloudcommon.vo.medical.AddMedicalTemplateReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.AddMedicalTemplateTags;
import com.tormeria.sysinfocloudcommon.vo.medical.GetMedicalTemplateReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.GetMedicalTemplateResVo;
import com.tormeria.sysinfocloudcommon.vo.medical.GetMedicalTemplateTagsReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.InsertMedicalTemplateTagsRecordReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTemplateEntityVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTemplateReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTemplateTagsReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTemplateTagsVo;

import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

import sysinfocloudserver.SysinfoCloudServerStub;

/**
 * J1-J8: the application's clients against the stand-in server.
 */
class SysinfoCloudClientJobsTest {

    private static ConfigurableApplicationContext server;

    private static ConfigurableApplicationContext client;

    private static MedicalTemplateClient templateClient;

    @BeforeAll
    static void start() {
        server = SysinfoCloudServerStub.run("--server.port=0");
        client = new SpringApplicationBuilder(SysinfoCloudClientApplication.class)
                .web(WebApplicationType.NONE)
                .run("--sysinfo.server-url=http://localhost:" + server.getEnvironment().getProperty("local.server.port"));
        templateClient = client.getBean(MedicalTemplateClient.class);
    }

    @AfterAll
    static void stop() {
        client.close();
        server.close();
    }

    @Test
    void templatesAreAddedListedUpdatedAndDeleted() {
        Long first = addTemplate(101L, "入院记录");
        Long second = addTemplate(102L, "出院记录");

        GetMedicalTemplateReqVo hospital = new GetMedicalTemplateReqVo();
        hospital.setHospitalId(101L);
        assertThat(ok(templateClient.getMedicalTemplateList(hospital)))
                .extracting(GetMedicalTemplateResVo::getId, GetMedicalTemplateResVo::getTemplateName)
                .containsExactly(tuple(first, "入院记录"));

        MedicalTemplateEntityVo update = ok(templateClient.getMedicalTemplate(templateId(second)));
        update.setContent("出院小结");
        ok(templateClient.updateMedicalTemplate(update));
        assertThat(ok(templateClient.getMedicalTemplate(templateId(second))).getContent()).isEqualTo("出院小结");

        ok(templateClient.deleteMedicalTemplate(templateId(second)));
        assertError(templateClient.getMedicalTemplate(templateId(second)), "病例模板不存在");
        assertError(templateClient.deleteMedicalTemplate(templateId(second)), "病例模板不存在");
    }

    @Test
    void tagsAreListedCountedAndDeleted() {
        Long template = addTemplate(201L, "门诊病历");
        Long fever = addTag(template, "发热");
        Long cough = addTag(template, "咳嗽");

        InsertMedicalTemplateTagsRecordReqVo use = new InsertMedicalTemplateTagsRecordReqVo();
        use.setTagId(fever);
        use.setPatientId(7L);
        ok(templateClient.insertMedicalTemplateRecordTags(use));
        ok(templateClient.insertMedicalTemplateRecordTags(use));
        MedicalTemplateTagsVo read = new MedicalTemplateTagsVo();
        read.setTagId(fever);
        assertThat(ok(templateClient.selectMedicalTemplateRecordTags(read)).getUseCount()).isEqualTo(2);
        read.setTagId(cough);
        assertThat(ok(templateClient.selectMedicalTemplateRecordTags(read)).getUseCount()).isZero();

        GetMedicalTemplateTagsReqVo delete = new GetMedicalTemplateTagsReqVo();
        delete.setId(fever);
        ok(templateClient.deleteMedicalTemplateTags(delete));
        AddMedicalTemplateTags list = new AddMedicalTemplateTags();
        list.setTemplateId(template);
        assertThat(ok(templateClient.getMedicalTemplateTags(list)))
                .extracting(MedicalTemplateTagsReqVo::getId, MedicalTemplateTagsReqVo::getTagName)
                .containsExactly(tuple(cough, "咳嗽"));

        AddMedicalTemplateTags orphan = new AddMedicalTemplateTags();
        orphan.setTemplateId(-1L);
        orphan.setTagName("无主");
        assertError(templateClient.insertMedicalTemplateTags(orphan), "病例模板不存在");
    }

    @Test
    void formDetailIsReadById() {
        Long template = addTemplate(301L, "随访表");
        FormInfoClient formClient = client.getBean(FormInfoClient.class);

        FindFormInfoDetailResVo form = ok(formClient.findFormInfoDetail(template));
        assertThat(form.getId()).isEqualTo(template);
        assertThat(form.getFormName()).isEqualTo("随访表");
        assertThat(form.getContent()).isEqualTo("随访表的内容");
        assertError(formClient.findFormInfoDetail(-1L), "表单不存在");
    }

    @Test
    void superAdminTokenIsChecked() {
        SuperAdminClient adminClient = client.getBean(SuperAdminClient.class);

        assertThat(adminClient.BaseResponsevalidateToken("super-admin-token").getCode()).isEqualTo(200);
        Map<?, ?> admin = (Map<?, ?>) ok(adminClient.validateTokenWithInfo("super-admin-token"));
        assertThat(admin.get("role")).isEqualTo("super_admin");
        assertError(adminClient.BaseResponsevalidateToken("wrong"), "token无效");
        assertError(adminClient.validateTokenWithInfo("wrong"), "token无效");
    }

    private static Long addTemplate(Long hospitalId, String name) {
        AddMedicalTemplateReqVo req = new AddMedicalTemplateReqVo();
        req.setHospitalId(hospitalId);
        req.setTemplateName(name);
        req.setContent(name + "的内容");
        return Long.valueOf(ok(templateClient.insertMedicalTemplate(req)));
    }

    private static Long addTag(Long templateId, String name) {
        AddMedicalTemplateTags req = new AddMedicalTemplateTags();
        req.setTemplateId(templateId);
        req.setTagName(name);
        return Long.valueOf(ok(templateClient.insertMedicalTemplateTags(req)));
    }

    private static MedicalTemplateReqVo templateId(Long id) {
        MedicalTemplateReqVo req = new MedicalTemplateReqVo();
        req.setId(id);
        return req;
    }

    private static <T> T ok(BaseResponse<T> response) {
        assertThat(response.getCode()).as(response.getMsg()).isEqualTo(200);
        return response.getData();
    }

    private static void assertError(BaseResponse<?> response, String msg) {
        assertThat(response.getCode()).isEqualTo(500);
        assertThat(response.getMsg()).isEqualTo(msg);
    }
}
