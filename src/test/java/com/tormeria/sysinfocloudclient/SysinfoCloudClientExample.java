/*
 * Starts the application and takes its template, record and form clients from the context. It then
 * drives them in order. First it adds a template for hospital 1 and lists that hospital's
 * templates. Next it adds two records for patient 1001 under the new template and lists them.
 * Finally it asks for form detail using the template id. Each reply is printed rather than
 * checked.
 */
package com.tormeria.sysinfocloudclient;

import com.tormeria.sysinfocloudcommon.vo.medical.AddMedicalTemplateReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.GetMedicalTemplateReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.GetPatientDynamicMedicalListReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.SavePatientDynamicMedicalReqVo;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * A service calling the clients; see README.
 */
public class SysinfoCloudClientExample {

    public static void main(String[] args) {
        // WebApplicationType.NONE starts no embedded server. The try-with-resources closes the
        // context and its beans when main ends.
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(SysinfoCloudClientApplication.class)
                .web(WebApplicationType.NONE).run(args)) {
            MedicalTemplateClient templateClient = context.getBean(MedicalTemplateClient.class);
            PatientDynamicMedicalClient medicalClient = context.getBean(PatientDynamicMedicalClient.class);

            AddMedicalTemplateReqVo template = new AddMedicalTemplateReqVo();
            template.setHospitalId(1L);
            template.setTemplateName("入院记录");
            template.setContent("主诉、现病史、既往史");
            // The new template's id comes back as the reply's data. It is reused below both as the
            // records' template and as the form id.
            Long templateId = Long.valueOf(templateClient.insertMedicalTemplate(template).getData());
            GetMedicalTemplateReqVo hospital = new GetMedicalTemplateReqVo();
            hospital.setHospitalId(1L);
            System.out.println(templateClient.getMedicalTemplateList(hospital));

            SavePatientDynamicMedicalReqVo medical = new SavePatientDynamicMedicalReqVo();
            medical.setPatientId(1001L);
            medical.setTemplateId(templateId);
            // One request object is reused, and only its content changes between the two inserts.
            for (String content : new String[] {"发热三天", "咳嗽一周"}) {
                medical.setContent(content);
                System.out.println(medicalClient.insertMedical(medical));
            }
            GetPatientDynamicMedicalListReqVo patient = new GetPatientDynamicMedicalListReqVo();
            patient.setPatientId(1001L);
            System.out.println(medicalClient.getMedicalList(patient));
            System.out.println(context.getBean(FormInfoClient.class).findFormInfoDetail(templateId));
        }
    }
}
