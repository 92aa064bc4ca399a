/*
 * Starts SysinfoCloudServerStub on a free port and the client application pointed at it, then
 * exercises all four clients against that in-memory server. The tests cover template add, list,
 * update and delete; tags and their use counts; form detail; super-admin tokens; patient records;
 * patient-side template and tag lookups; fill ordering; and moving records between templates. Both
 * contexts are built once and shared by every test, so the server keeps data across tests. For
 * that reason each test uses its own hospital and patient ids, for example 101, 201 or 41, 61. The
 * helpers build the request objects. ok unwraps a 200 reply, and assertError checks a 500 reply's
 * message.
 */
package com.tormeria.sysinfocloudclient;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.sysinfocloudcommon.vo.form.FindFormInfoDetailResVo;
import com.tormeria.sysinfocloudcommon.vo.medical.AddMedicalTemplateReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.AddMedicalTemplateTags;
import com.tormeria.sysinfocloudcommon.vo.medical.GetMedicalTagsReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.GetMedicalTagsResVo;
import com.tormeria.sysinfocloudcommon.vo.medical.GetMedicalTemplateReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.GetMedicalTemplateResVo;
import com.tormeria.sysinfocloudcommon.vo.medical.GetMedicalTemplateTagsReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.GetPatientDynamicMedicalListReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.GetPatientDynamicMedicalListResVo;
import com.tormeria.sysinfocloudcommon.vo.medical.InsertMedicalTemplateTagsRecordReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalSortReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalSortVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTemplateEntityVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTemplateReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTemplateTagsReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTemplateTagsVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTransformVo;
import com.tormeria.sysinfocloudcommon.vo.medical.PatientDynamicMedicalIdVo;
import com.tormeria.sysinfocloudcommon.vo.medical.PatientGetMedicalTemplateReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.PatientMedicalTemplateResVo;
import com.tormeria.sysinfocloudcommon.vo.medical.SavePatientDynamicMedicalReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.UpdatePatientDynamicMedicalReqVo;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

import sysinfocloudserver.SysinfoCloudServerStub;

/**
 * The application's clients against the stand-in server.
 */
class SysinfoCloudClientJobsTest {

    private static ConfigurableApplicationContext server;

    private static ConfigurableApplicationContext client;

    private static MedicalTemplateClient templateClient;

    private static PatientDynamicMedicalClient medicalClient;

    @BeforeAll
    static void start() {
        // The argument --server.port=0 makes the embedded server take a free port.
        // local.server.port then reports the port actually bound.
        server = SysinfoCloudServerStub.run("--server.port=0");
        // The client starts with no web server of its own and gets the server address through
        // sysinfo.server-url.
        client = new SpringApplicationBuilder(SysinfoCloudClientApplication.class)
                .web(WebApplicationType.NONE)
                .run("--sysinfo.server-url=http://localhost:" + server.getEnvironment().getProperty("local.server.port"));
        // The two clients most tests use are looked up once. FormInfoClient and SuperAdminClient
        // are fetched inside their own tests.
        templateClient = client.getBean(MedicalTemplateClient.class);
        medicalClient = client.getBean(PatientDynamicMedicalClient.class);
    }

    @AfterAll
    static void stop() {
        client.close();
        server.close();
    }

    @Test
    void templatesAreAddedListedUpdatedAndDeleted() {
        Long first = addTemplate(101L, "入院记录");
        // Hospital 102 holds the second template, so the listing for hospital 101 must contain
        // only the first.
        Long second = addTemplate(102L, "出院记录");

        GetMedicalTemplateReqVo hospital = new GetMedicalTemplateReqVo();
        hospital.setHospitalId(101L);
        // containsExactly fixes both count and order: exactly one entry, the template just added
        // to hospital 101.
        assertThat(ok(templateClient.getMedicalTemplateList(hospital)))
                .extracting(GetMedicalTemplateResVo::getId, GetMedicalTemplateResVo::getTemplateName)
                .containsExactly(tuple(first, "入院记录"));

        // The full entity is read and sent back with only its content changed, so the update
        // carries the current name unchanged.
        MedicalTemplateEntityVo update = ok(templateClient.getMedicalTemplate(templateId(second)));
        update.setContent("出院小结");
        ok(templateClient.updateMedicalTemplate(update));
        assertThat(ok(templateClient.getMedicalTemplate(templateId(second))).getContent()).isEqualTo("出院小结");

        ok(templateClient.deleteMedicalTemplate(templateId(second)));
        // After deletion, reading the same id must fail with the missing-template message.
        assertError(templateClient.getMedicalTemplate(templateId(second)), "病例模板不存在");
    }

    @Test
    void tagsAreListedCountedAndDeleted() {
        Long template = addTemplate(201L, "门诊病历");
        Long fever = addTag(template, "发热");
        Long cough = addTag(template, "咳嗽");

        // The same use is recorded twice for the same patient, so the count read back must be 2;
        // uses are not merged per patient.
        InsertMedicalTemplateTagsRecordReqVo use = new InsertMedicalTemplateTagsRecordReqVo();
        use.setTagId(fever);
        use.setPatientId(7L);
        ok(templateClient.insertMedicalTemplateRecordTags(use));
        ok(templateClient.insertMedicalTemplateRecordTags(use));
        MedicalTemplateTagsVo read = new MedicalTemplateTagsVo();
        read.setTagId(fever);
        assertThat(ok(templateClient.selectMedicalTemplateRecordTags(read)).getUseCount()).isEqualTo(2);

        GetMedicalTemplateTagsReqVo delete = new GetMedicalTemplateTagsReqVo();
        delete.setId(fever);
        // Deleting the fever tag must leave only the cough tag in the template's list, with its id
        // and name intact.
        ok(templateClient.deleteMedicalTemplateTags(delete));
        AddMedicalTemplateTags list = new AddMedicalTemplateTags();
        list.setTemplateId(template);
        assertThat(ok(templateClient.getMedicalTemplateTags(list)))
                .extracting(MedicalTemplateTagsReqVo::getId, MedicalTemplateTagsReqVo::getTagName)
                .containsExactly(tuple(cough, "咳嗽"));

        // The listing request is reused as an add request and its tag name is unset. The server
        // numbers ids from 1, so -1 matches no template, and the add must be refused for that
        // reason.
        list.setTemplateId(-1L);
        assertError(templateClient.insertMedicalTemplateTags(list), "病例模板不存在");
    }

    @Test
    void formDetailIsReadById() {
        // The form lookup takes a template id and answers with that template's name as the form
        // name. It answers with the content addTemplate built, the name plus a fixed suffix, which
        // the content check below expects.
        Long template = addTemplate(301L, "随访表");
        FormInfoClient formClient = client.getBean(FormInfoClient.class);

        FindFormInfoDetailResVo form = ok(formClient.findFormInfoDetail(template));
        assertThat(form.getFormName()).isEqualTo("随访表");
        assertThat(form.getContent()).isEqualTo("随访表的内容");
        assertError(formClient.findFormInfoDetail(-1L), "表单不存在");
    }

    @Test
    void superAdminTokenIsChecked() {
        SuperAdminClient adminClient = client.getBean(SuperAdminClient.class);

        // super-admin-token matches the server's default token value. Only the code of
        // validateToken's reply is checked, while validateTokenWithInfo's data must map role to
        // super_admin.
        assertThat(adminClient.validateToken("super-admin-token").getCode()).isEqualTo(200);
        assertThat((Map<Object, Object>) ok(adminClient.validateTokenWithInfo("super-admin-token"))).containsEntry("role", "super_admin");
        // Any other token must be refused with code 500 and the invalid-token message.
        assertError(adminClient.validateToken("wrong"), "token无效");
    }

    @Test
    void patientRecordsAreAddedListedUpdatedAndDeleted() {
        Long template = addTemplate(401L, "病程记录");
        Long first = addRecord(41L, template, "第一天");
        Long second = addRecord(41L, template, "第二天");

        // The listing must return patient 41's records in ascending id order, which here is the
        // order they were added.
        assertThat(ok(medicalClient.getMedicalList(patientRecords(41L))))
                .extracting(GetPatientDynamicMedicalListResVo::getId).containsExactly(first, second);
        UpdatePatientDynamicMedicalReqVo update = new UpdatePatientDynamicMedicalReqVo();
        update.setId(second);
        update.setContent("第二天复查");
        ok(medicalClient.updateMedical(update));
        // The update replaces only the content, and reading the record by id confirms the new
        // text.
        assertThat(ok(medicalClient.getMedicalInfoById(recordId(second))).getContent()).isEqualTo("第二天复查");

        ok(medicalClient.deleteMedical(recordId(second)));
        // Once deleted, the record must read back as missing rather than return stale data.
        assertError(medicalClient.getMedicalInfoById(recordId(second)), "病例不存在");
    }

    @Test
    void patientSideFindsTemplatesOfHospitalsAndTheirTags() {
        // Two hospitals each get a template with the same name. A third hospital's template must
        // be left out of both lookups below.
        Long north = addTemplate(501L, "体检表");
        Long south = addTemplate(502L, "体检表");
        addTemplate(503L, "其他医院的表");
        Long tag = addTag(north, "血压");

        PatientGetMedicalTemplateReqVo hospitals = new PatientGetMedicalTemplateReqVo();
        hospitals.setHospitalIds(Arrays.asList(501L, 502L));
        // The plain lookup returns every template of the listed hospitals, in id order.
        assertThat(ok(medicalClient.getMedicalTemplate(hospitals)))
                .extracting(PatientMedicalTemplateResVo::getId).containsExactly(north, south);
        // This lookup keeps only the first template for each name. The south template shares
        // north's name, so it is dropped.
        assertThat(ok(medicalClient.getMedicalTemplateMoreHospital(hospitals)))
                .extracting(PatientMedicalTemplateResVo::getId).containsExactly(north);

        GetMedicalTagsReqVo tags = new GetMedicalTagsReqVo();
        tags.setTemplateId(north);
        assertThat(ok(medicalClient.getMedicalTags(tags)))
                .extracting(GetMedicalTagsResVo::getId, GetMedicalTagsResVo::getTagName).containsExactly(tuple(tag, "血压"));
        // The south template has no tags, so its list must come back empty rather than as an
        // error.
        tags.setTemplateId(south);
        assertThat(ok(medicalClient.getMedicalTags(tags))).isEmpty();
    }

    @Test
    void fillsComeNewestFirstWithOneCardPerTemplate() {
        Long sugar = addTemplate(601L, "血糖记录");
        Long diet = addTemplate(601L, "饮食记录");
        // Patient 61's records are added under sugar, then diet, then sugar again. Patient 62's
        // record must not appear in either list.
        Long first = addRecord(61L, sugar, "7.2");
        Long second = addRecord(61L, diet, "早餐");
        Long third = addRecord(61L, sugar, "6.8");
        addRecord(62L, sugar, "其他患者");

        MedicalSortReqVo patient = new MedicalSortReqVo();
        patient.setPatientId(61L);
        // The full fills list is newest first, third, second, first, and each entry carries its
        // template's name.
        assertThat(ok(medicalClient.getMedicalUserFills(patient)))
                .extracting(MedicalSortVo::getMedicalId, MedicalSortVo::getTemplateName)
                .containsExactly(tuple(third, "血糖记录"), tuple(second, "饮食记录"), tuple(first, "血糖记录"));
        // The card list keeps the first entry for each template id from that newest-first list.
        // Third therefore stands for sugar, and first is dropped, leaving third, second.
        assertThat(ok(medicalClient.getCardMedicalUserFills(patient)))
                .extracting(MedicalSortVo::getMedicalId).containsExactly(third, second);
    }

    @Test
    void recordsMoveToAnotherTemplate() {
        Long from = addTemplate(701L, "旧模板");
        Long to = addTemplate(701L, "新模板");
        addRecord(71L, from, "一");
        addRecord(71L, from, "二");

        MedicalTransformVo transform = new MedicalTransformVo();
        transform.setFromTemplateId(from);
        transform.setToTemplateId(to);
        // The first move reports the count 2 as the string "2". Repeating it finds nothing left
        // under the old template and reports "0".
        assertThat(ok(medicalClient.medicalDataTransform(transform))).isEqualTo("2");
        assertThat(ok(medicalClient.medicalDataTransform(transform))).isEqualTo("0");
        // Both of patient 71's records must now point at the new template.
        assertThat(ok(medicalClient.getMedicalList(patientRecords(71L))))
                .extracting(GetPatientDynamicMedicalListResVo::getTemplateId).containsExactly(to, to);
    }

    /**
     * Adds a template whose content is its name plus a fixed suffix, and returns the new id read
     * from the reply's data. A non-200 reply fails the test inside ok before any parsing.
     */
    private static Long addTemplate(Long hospitalId, String name) {
        AddMedicalTemplateReqVo req = new AddMedicalTemplateReqVo();
        req.setHospitalId(hospitalId);
        req.setTemplateName(name);
        req.setContent(name + "的内容");
        return Long.valueOf(ok(templateClient.insertMedicalTemplate(req)));
    }

    /**
     * Adds a tag under an existing template and returns its id. The template must exist, or ok
     * fails the test.
     */
    private static Long addTag(Long templateId, String name) {
        AddMedicalTemplateTags req = new AddMedicalTemplateTags();
        req.setTemplateId(templateId);
        req.setTagName(name);
        return Long.valueOf(ok(templateClient.insertMedicalTemplateTags(req)));
    }

    /**
     * Adds one record for a patient under a template and returns the record id.
     */
    private static Long addRecord(Long patientId, Long templateId, String content) {
        SavePatientDynamicMedicalReqVo req = new SavePatientDynamicMedicalReqVo();
        req.setPatientId(patientId);
        req.setTemplateId(templateId);
        req.setContent(content);
        return Long.valueOf(ok(medicalClient.insertMedical(req)));
    }

    /**
     * This helper and the two below each wrap a single id in the request type that its endpoint
     * expects.
     */
    private static GetPatientDynamicMedicalListReqVo patientRecords(Long patientId) {
        GetPatientDynamicMedicalListReqVo req = new GetPatientDynamicMedicalListReqVo();
        req.setPatientId(patientId);
        return req;
    }

    private static PatientDynamicMedicalIdVo recordId(Long id) {
        PatientDynamicMedicalIdVo req = new PatientDynamicMedicalIdVo();
        req.setId(id);
        return req;
    }

    private static MedicalTemplateReqVo templateId(Long id) {
        MedicalTemplateReqVo req = new MedicalTemplateReqVo();
        req.setId(id);
        return req;
    }

    /**
     * Asserts code 200 and uses the reply's message as the failure description, so a server error
     * shows its text. It then returns the data, which is null for updates and deletes.
     */
    private static <T> T ok(BaseResponse<T> response) {
        assertThat(response.getCode()).as(response.getMsg()).isEqualTo(200);
        return response.getData();
    }

    /**
     * Checks only code 500 and the exact message; the data is not examined.
     */
    private static void assertError(BaseResponse<?> response, String msg) {
        assertThat(response.getCode()).isEqualTo(500);
        assertThat(response.getMsg()).isEqualTo(msg);
    }
}
