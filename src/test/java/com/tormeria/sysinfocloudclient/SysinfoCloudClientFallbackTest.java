/*
 * Starts the client application pointed at a local port where nothing listens. It checks that each
 * of the four client types has exactly one bean. It then makes one call on each client, and two on
 * SuperAdminClient. Each call must return a reply with FEIGN_FAIL's code and message and null data
 * instead of throwing. Both tests share one context, opened in start and closed in stop.
 */
package com.tormeria.sysinfocloudclient;

import static org.assertj.core.api.Assertions.assertThat;

import com.tormeria.framework.response.BaseResponse;
import com.tormeria.framework.response.IError;
import com.tormeria.sysinfocloudcommon.vo.medical.GetMedicalTemplateReqVo;
import com.tormeria.sysinfocloudcommon.vo.medical.MedicalSortReqVo;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * The application started against a port where nothing listens.
 */
class SysinfoCloudClientFallbackTest {

    private static ConfigurableApplicationContext client;

    @BeforeAll
    static void start() throws IOException {
        int port;
        // Binding port 0 makes the system choose a free port. The socket closes when the block
        // ends, so afterwards nothing listens on that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The sysinfo.server-url argument carries the unbound port's address into the application.
        client = new SpringApplicationBuilder(SysinfoCloudClientApplication.class)
                .web(WebApplicationType.NONE)
                .run("--sysinfo.server-url=http://localhost:" + port);
    }

    @AfterAll
    static void stop() {
        client.close();
    }

    @Test
    void startCreatesTheFourClients() {
        // Each client type must resolve to exactly one bean, so the getBean lookups in the other
        // test are unambiguous.
        assertThat(client.getBeansOfType(MedicalTemplateClient.class)).hasSize(1);
        assertThat(client.getBeansOfType(PatientDynamicMedicalClient.class)).hasSize(1);
        assertThat(client.getBeansOfType(FormInfoClient.class)).hasSize(1);
        assertThat(client.getBeansOfType(SuperAdminClient.class)).hasSize(1);
    }

    @Test
    void unreachableServerAnswersFromEachFallback() {
        GetMedicalTemplateReqVo templates = new GetMedicalTemplateReqVo();
        templates.setHospitalId(1L);
        assertFeignFail(client.getBean(MedicalTemplateClient.class).getMedicalTemplateList(templates));
        MedicalSortReqVo fills = new MedicalSortReqVo();
        fills.setPatientId(1L);
        assertFeignFail(client.getBean(PatientDynamicMedicalClient.class).getMedicalUserFills(fills));
        assertFeignFail(client.getBean(FormInfoClient.class).findFormInfoDetail(1L));
        // Both token checks on the same client are covered, and each is expected to fall back the
        // same way.
        assertFeignFail(client.getBean(SuperAdminClient.class).validateToken("token"));
        assertFeignFail(client.getBean(SuperAdminClient.class).validateTokenWithInfo("token"));
    }

    private static void assertFeignFail(BaseResponse<?> response) {
        // The check compares against the enum's own values, so a changed FEIGN_FAIL code or
        // message keeps this test in step.
        assertThat(response.getCode()).isEqualTo(IError.FEIGN_FAIL.getCode());
        assertThat(response.getMsg()).isEqualTo(IError.FEIGN_FAIL.getMsg());
        assertThat(response.getData()).isNull();
    }
}
