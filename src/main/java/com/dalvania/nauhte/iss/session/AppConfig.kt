/*
 * Plain in-memory settings with defaults; assigning one changes it for the whole process.
 */
package com.dalvania.nauhte.iss.session

/** App settings: whether the customer-service QQ is shown on the about page, and which. */
object AppConfig {
    var showCustomerService: Boolean = true
    var customerServiceQq: String = "1234567890"
}
