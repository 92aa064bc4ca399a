/*
 * Stand-in for sysinfo-cloud-server (and the form endpoint of byh-sysinfocloud-service), which is
 * another program and can't be had here. Not the real server: it keeps templates, tags and their
 * use counts in memory, answers the project's own BaseResponse and VOs, and is used by the tests
 * and the README's example. It starts on port 8081 (server.port overrides) and reads no
 * application.yml of the client.
 */
package sysinfocloudserver;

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
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTemplateTagsEntityVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTemplateTagsReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalTemplateTagsVo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;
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

    private final AtomicLong ids = new AtomicLong();

    private final Map<Long, MedicalTemplateEntityVo> templates = new ConcurrentSkipListMap<>();

    private final Map<Long, MedicalTemplateTagsEntityVo> tags = new ConcurrentSkipListMap<>();

    private final Map<Long, Long> tagTemplates = new ConcurrentSkipListMap<>();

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
        MedicalTemplateEntityVo template = copy(req, new MedicalTemplateEntityVo());
        template.setId(ids.incrementAndGet());
        templates.put(template.getId(), template);
        return BaseResponse.success(String.valueOf(template.getId()));
    }

    @PostMapping("/manager/medical/deleteMedicalTemplate")
    public BaseResponse<String> deleteMedicalTemplate(@RequestBody MedicalTemplateReqVo req) {
        return templates.remove(req.getId()) == null ? BaseResponse.error(NO_TEMPLATE) : BaseResponse.success(null);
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
        MedicalTemplateTagsEntityVo tag = new MedicalTemplateTagsEntityVo();
        tag.setId(ids.incrementAndGet());
        tag.setTagName(req.getTagName());
        tag.setUseCount(0);
        tags.put(tag.getId(), tag);
        tagTemplates.put(tag.getId(), req.getTemplateId());
        return BaseResponse.success(String.valueOf(tag.getId()));
    }

    @PostMapping("/manager/medical/getMedicalTemplateTagsList")
    public BaseResponse<List<MedicalTemplateTagsReqVo>> getMedicalTemplateTags(@RequestBody AddMedicalTemplateTags req) {
        return BaseResponse.success(select(tags, t -> req.getTemplateId().equals(tagTemplates.get(t.getId())), t -> {
            MedicalTemplateTagsReqVo vo = copy(t, new MedicalTemplateTagsReqVo());
            vo.setTemplateId(req.getTemplateId());
            return vo;
        }));
    }

    @PostMapping("/manager/medical/deleteMedicalTemplateTags")
    public BaseResponse<String> deleteMedicalTemplateTags(@RequestBody GetMedicalTemplateTagsReqVo req) {
        tagTemplates.remove(req.getId());
        return tags.remove(req.getId()) == null ? BaseResponse.error(NO_TAG) : BaseResponse.success(null);
    }

    @PostMapping("/manager/medical/insertMedicalTemplateRecordTags")
    public BaseResponse<String> insertMedicalTemplateRecordTags(@RequestBody InsertMedicalTemplateTagsRecordReqVo req) {
        MedicalTemplateTagsEntityVo tag = tags.computeIfPresent(req.getTagId(), (id, t) -> {
            t.setUseCount(t.getUseCount() + 1);
            return t;
        });
        return tag == null ? BaseResponse.error(NO_TAG) : BaseResponse.success(String.valueOf(tag.getUseCount()));
    }

    @PostMapping("/manager/medical/selectMedicalTemplateRecordTags")
    public BaseResponse<MedicalTemplateTagsEntityVo> selectMedicalTemplateRecordTags(@RequestBody MedicalTemplateTagsVo req) {
        return found(tags.get(req.getTagId()), NO_TAG);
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
        Map<String, String> admin = new LinkedHashMap<>();
        admin.put("role", "super_admin");
        admin.put("token", token);
        return BaseResponse.success(admin);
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
