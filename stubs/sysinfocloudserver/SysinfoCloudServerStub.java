/*
 * Stand-in for sysinfo-cloud-server (and byh-sysinfocloud-service's form endpoint), another program:
 * not the real server. It keeps templates, tags and records in memory, for the tests and the example.
 */
package sysinfocloudserver;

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
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTemplateTagsEntityVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTemplateTagsReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTemplateTagsVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTransformVo;
import com.tormeria.sysinfocloudcommon.vo.medical.PatientDynamicMedicalEntityVo;
import com.tormeria.sysinfocloudcommon.vo.medical.PatientDynamicMedicalIdVo;
import com.tormeria.sysinfocloudcommon.vo.medical.PatientGetMedicalTemplateReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.PatientMedicalTemplateResVo;
import com.tormeria.sysinfocloudcommon.vo.medical.SavePatientDynamicMedicalReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.UpdatePatientDynamicMedicalReqVo;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@SpringBootApplication
@RestController
public class SysinfoCloudServerStub {

    private static final String NO_TEMPLATE = "病例模板不存在";

    private static final String NO_TAG = "病历标签不存在";

    private static final String NO_MEDICAL = "病例不存在";

    private final AtomicLong ids = new AtomicLong();

    private final Map<Long, MedicalTemplateEntityVo> templates = new ConcurrentSkipListMap<>();

    private final Map<Long, MedicalTemplateTagsReqVo> tags = new ConcurrentSkipListMap<>();

    private final Map<Long, Integer> tagUses = new ConcurrentSkipListMap<>();

    private final ConcurrentSkipListMap<Long, PatientDynamicMedicalEntityVo> records = new ConcurrentSkipListMap<>();

    @Value("${super-admin.token:super-admin-token}")
    private String superAdminToken;

    public static void main(String[] args) {
        run(args);
    }

    public static ConfigurableApplicationContext run(String... args) {
        return new SpringApplicationBuilder(SysinfoCloudServerStub.class)
                .properties("spring.config.name=sysinfo-cloud-server-stub", "server.port=8081")
                .run(args);
    }

    @PostMapping("/manager/medical/insertMedicalTemplate")
    public BaseResponse<String> insertMedicalTemplate(@RequestBody AddMedicalTemplateReqVo req) {
        return add(templates, copy(req, new MedicalTemplateEntityVo()), MedicalTemplateEntityVo::setId);
    }

    @PostMapping("/manager/medical/deleteMedicalTemplate")
    public BaseResponse<String> deleteMedicalTemplate(@RequestBody MedicalTemplateReqVo req) {
        return remove(templates, req.getId(), NO_TEMPLATE);
    }

    @PostMapping("/manager/medical/getMedicalTemplateList")
    public BaseResponse<List<GetMedicalTemplateResVo>> getMedicalTemplateList(@RequestBody GetMedicalTemplateReqVo req) {
        return BaseResponse.success(select(templates, t -> req.getHospitalId().equals(t.getHospitalId()),
                t -> copy(t, new GetMedicalTemplateResVo())));
    }

    @PostMapping("/manager/medical/updateMedicalTemplate")
    public BaseResponse<String> updateMedicalTemplate(@RequestBody MedicalTemplateEntityVo req) {
        MedicalTemplateEntityVo template = templates.get(req.getId());
        if (template == null) {
            return BaseResponse.error(NO_TEMPLATE);
        }
        template.setTemplateName(req.getTemplateName());
        template.setContent(req.getContent());
        return BaseResponse.success(null);
    }

    @PostMapping("/manager/medical/getMedicalTemplate")
    public BaseResponse<MedicalTemplateEntityVo> getMedicalTemplate(@RequestBody MedicalTemplateReqVo req) {
        return found(templates.get(req.getId()), NO_TEMPLATE);
    }

    @PostMapping("/manager/medical/insertMedicalTemplateTags")
    public BaseResponse<String> insertMedicalTemplateTags(@RequestBody AddMedicalTemplateTags req) {
        if (!templates.containsKey(req.getTemplateId())) {
            return BaseResponse.error(NO_TEMPLATE);
        }
        return add(tags, copy(req, new MedicalTemplateTagsReqVo()), MedicalTemplateTagsReqVo::setId);
    }

    @PostMapping("/manager/medical/getMedicalTemplateTagsList")
    public BaseResponse<List<MedicalTemplateTagsReqVo>> getMedicalTemplateTags(@RequestBody AddMedicalTemplateTags req) {
        return BaseResponse.success(select(tags, t -> req.getTemplateId().equals(t.getTemplateId()), t -> t));
    }

    @PostMapping("/manager/medical/deleteMedicalTemplateTags")
    public BaseResponse<String> deleteMedicalTemplateTags(@RequestBody GetMedicalTemplateTagsReqVo req) {
        tagUses.remove(req.getId());
        return remove(tags, req.getId(), NO_TAG);
    }

    @PostMapping("/manager/medical/insertMedicalTemplateRecordTags")
    public BaseResponse<String> insertMedicalTemplateRecordTags(@RequestBody InsertMedicalTemplateTagsRecordReqVo req) {
        if (!tags.containsKey(req.getTagId())) {
            return BaseResponse.error(NO_TAG);
        }
        return BaseResponse.success(String.valueOf(tagUses.merge(req.getTagId(), 1, Integer::sum)));
    }

    @PostMapping("/manager/medical/selectMedicalTemplateRecordTags")
    public BaseResponse<MedicalTemplateTagsEntityVo> selectMedicalTemplateRecordTags(@RequestBody MedicalTemplateTagsVo req) {
        MedicalTemplateTagsReqVo tag = tags.get(req.getTagId());
        if (tag == null) {
            return BaseResponse.error(NO_TAG);
        }
        MedicalTemplateTagsEntityVo counted = copy(tag, new MedicalTemplateTagsEntityVo());
        counted.setUseCount(tagUses.getOrDefault(tag.getId(), 0));
        return BaseResponse.success(counted);
    }

    @PostMapping("/patientDynamicMedical/insertMedical")
    public BaseResponse<String> insertMedical(@RequestBody SavePatientDynamicMedicalReqVo req) {
        if (!templates.containsKey(req.getTemplateId())) {
            return BaseResponse.error(NO_TEMPLATE);
        }
        return add(records, copy(req, new PatientDynamicMedicalEntityVo()), PatientDynamicMedicalEntityVo::setId);
    }

    @PostMapping("/patientDynamicMedical/deleteMedical")
    public BaseResponse<String> deleteMedical(@RequestBody PatientDynamicMedicalIdVo req) {
        return remove(records, req.getId(), NO_MEDICAL);
    }

    @PostMapping("/patientDynamicMedical/updateMedical")
    public BaseResponse<String> updateMedical(@RequestBody UpdatePatientDynamicMedicalReqVo req) {
        PatientDynamicMedicalEntityVo record = records.get(req.getId());
        if (record == null) {
            return BaseResponse.error(NO_MEDICAL);
        }
        record.setContent(req.getContent());
        return BaseResponse.success(null);
    }

    @PostMapping("/patientDynamicMedical/getMedicalList")
    public BaseResponse<List<GetPatientDynamicMedicalListResVo>> getMedicalList(@RequestBody GetPatientDynamicMedicalListReqVo req) {
        return BaseResponse.success(select(records, r -> req.getPatientId().equals(r.getPatientId()),
                r -> copy(r, new GetPatientDynamicMedicalListResVo())));
    }

    @PostMapping("/patientDynamicMedical/getMedicalTemplate")
    public BaseResponse<List<PatientMedicalTemplateResVo>> getPatientMedicalTemplate(@RequestBody PatientGetMedicalTemplateReqVo req) {
        return BaseResponse.success(select(templates, t -> req.getHospitalIds().contains(t.getHospitalId()),
                t -> copy(t, new PatientMedicalTemplateResVo())));
    }

    @PostMapping("/patientDynamicMedical/getMedicalTemplateMoreHospital")
    public BaseResponse<List<PatientMedicalTemplateResVo>> getMedicalTemplateMoreHospital(@RequestBody PatientGetMedicalTemplateReqVo req) {
        return firstOf(getPatientMedicalTemplate(req).getData(), PatientMedicalTemplateResVo::getTemplateName);
    }

    @PostMapping("/patientDynamicMedical/getMedicalTags")
    public BaseResponse<List<GetMedicalTagsResVo>> getMedicalTags(@RequestBody GetMedicalTagsReqVo req) {
        return BaseResponse.success(select(tags, t -> req.getTemplateId().equals(t.getTemplateId()),
                t -> copy(t, new GetMedicalTagsResVo())));
    }

    @PostMapping("/patientDynamicMedical/getMedicalUserFills")
    public BaseResponse<List<MedicalSortVo>> getMedicalUserFills(@RequestBody MedicalSortReqVo req) {
        return BaseResponse.success(select(records.descendingMap(), r -> req.getPatientId().equals(r.getPatientId()), r -> {
            MedicalSortVo fill = copy(r, new MedicalSortVo());
            fill.setMedicalId(r.getId());
            MedicalTemplateEntityVo template = templates.get(r.getTemplateId());
            fill.setTemplateName(template == null ? null : template.getTemplateName());
            return fill;
        }));
    }

    @PostMapping("/patientDynamicMedical/getCardMedicalUserFills")
    public BaseResponse<List<MedicalSortVo>> getCardMedicalUserFills(@RequestBody MedicalSortReqVo req) {
        return firstOf(getMedicalUserFills(req).getData(), MedicalSortVo::getTemplateId);
    }

    @PostMapping("/patientDynamicMedical/getMedicalInfoById")
    public BaseResponse<PatientDynamicMedicalEntityVo> getMedicalInfoById(@RequestBody PatientDynamicMedicalIdVo req) {
        return found(records.get(req.getId()), NO_MEDICAL);
    }

    @PostMapping("/patientDynamicMedical/medicalDataTransform")
    public BaseResponse<String> medicalDataTransform(@RequestBody MedicalTransformVo req) {
        List<PatientDynamicMedicalEntityVo> moved = select(records, r -> req.getFromTemplateId().equals(r.getTemplateId()), r -> r);
        moved.forEach(r -> r.setTemplateId(req.getToTemplateId()));
        return BaseResponse.success(String.valueOf(moved.size()));
    }

    @GetMapping("/api/form/findFormInfoDetail")
    public BaseResponse<FindFormInfoDetailResVo> findFormInfoDetail(@RequestParam("id") Long id) {
        MedicalTemplateEntityVo template = templates.get(id);
        if (template == null) {
            return BaseResponse.error("表单不存在");
        }
        FindFormInfoDetailResVo form = copy(template, new FindFormInfoDetailResVo());
        form.setFormName(template.getTemplateName());
        return BaseResponse.success(form);
    }

    @PostMapping("/super_admin/validate_token")
    public BaseResponse<Boolean> validateToken(@RequestParam("token") String token) {
        return superAdminToken.equals(token) ? BaseResponse.success(true) : BaseResponse.error("token无效");
    }

    @PostMapping("/super_admin/validateTokenWithInfo")
    public BaseResponse<Map<String, String>> validateTokenWithInfo(@RequestParam("token") String token) {
        if (!superAdminToken.equals(token)) {
            return BaseResponse.error("token无效");
        }
        return BaseResponse.success(Collections.singletonMap("role", "super_admin"));
    }

    private <T> BaseResponse<String> add(Map<Long, T> store, T item, BiConsumer<T, Long> setId) {
        long id = ids.incrementAndGet();
        setId.accept(item, id);
        store.put(id, item);
        return BaseResponse.success(String.valueOf(id));
    }

    private static BaseResponse<String> remove(Map<Long, ?> store, Long id, String missing) {
        return store.remove(id) == null ? BaseResponse.error(missing) : BaseResponse.success(null);
    }

    private static <T> BaseResponse<List<T>> firstOf(List<T> items, Function<T, Object> key) {
        Set<Object> seen = new HashSet<>();
        items.removeIf(item -> !seen.add(key.apply(item)));
        return BaseResponse.success(items);
    }

    private static <T> BaseResponse<T> found(T value, String missing) {
        return value == null ? BaseResponse.error(missing) : BaseResponse.success(value);
    }

    private static <T> T copy(Object source, T target) {
        BeanUtils.copyProperties(source, target);
        return target;
    }

    private static <S, T> List<T> select(Map<Long, S> store, Predicate<S> filter, Function<S, T> view) {
        return store.values().stream().filter(filter).map(view).collect(Collectors.toList());
    }
}
