/*
 * Tag id and patient id, sent to record one use of a tag.
 */
package com.tormeria.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class InsertMedicalTemplateTagsRecordReqVo {

    private Long tagId;

    private Long patientId;
}
