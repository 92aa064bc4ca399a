package com.tormeria.sysinfocloudclient;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class SysinfoCloudClientApplication {

    public static void main(String[] args) {
        SpringApplication.run(SysinfoCloudClientApplication.class, args);
    }

}
