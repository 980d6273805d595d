package com.daltelio.cinemark.payu.domain;

/**
 * Body of PayU's direct PSE payment request (CinemarkApi.sendPaymentPse). The app pays by PSE
 * through the core client's payment controller instead, so nothing builds this body and it
 * declares no fields.
 */
public class PaymentPseDTO {
}
