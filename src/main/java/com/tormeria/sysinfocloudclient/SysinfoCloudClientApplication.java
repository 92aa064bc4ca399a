/*
 * Starts a Spring Boot application whose Feign scan covers this class's package, creating a proxy
 * bean for each client interface.
 */
package com.tormeria.sysinfocloudclient;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;

@SpringBootApplication
@EnableFeignClients
public class SysinfoCloudClientApplication {

    public static void main(String[] args) {
        SpringApplication.run(SysinfoCloudClientApplication.class, args);
    }

}
