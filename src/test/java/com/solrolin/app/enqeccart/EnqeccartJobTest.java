/*
 * Runs ENQECCART and checks that selecting a cart shows only the lines of that cart.
 */
package com.solrolin.app.enqeccart;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solrolin.test.AppDriver;

import java.util.List;

import org.junit.jupiter.api.Test;

class EnqeccartJobTest {

    @Test
    void showsTheLinesOfTheSelectedCartByShopAndCustomer() {
        AppDriver.useDatabase("enqeccart",
            "INSERT INTO ENQECCART (REC_KEY, ECSHOP_ID, CUST_ID) VALUES (1, 'WEB', 'C1')",
            "INSERT INTO ENQECCART (REC_KEY, ECSHOP_ID, CUST_ID) VALUES (2, 'WEB', 'C2')",
            "INSERT INTO ECCARTLINE (REC_KEY, ECSHOP_ID, CUST_ID, STK_ID) VALUES (3, 'WEB', 'C1', 'PC')",
            "INSERT INTO ECCARTLINE (REC_KEY, ECSHOP_ID, CUST_ID, STK_ID) VALUES (4, 'APP', 'C1', 'TV')",
            "INSERT INTO ECCARTLINE (REC_KEY, ECSHOP_ID, CUST_ID, STK_ID) VALUES (5, 'WEB', 'C2', 'FAN')",
            "INSERT INTO ECCARTLINE (REC_KEY, ECSHOP_ID, CUST_ID, STK_ID) VALUES (6, 'WEB', 'C1', 'RAM')");
        AppDriver app = AppDriver.start("ENQECCART");
        app.click("search");
        app.select("Enqeccart.table", 0);
        assertEquals(List.of("PC", "RAM"), app.column("Eccartline.table", "stkId"));
        app.close();
    }
}
