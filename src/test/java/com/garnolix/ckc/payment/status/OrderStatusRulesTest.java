/*
 * Checks three mappings used while a payment is followed. OrderStatusProcessorImpl turns a server
 * state string into a DataWait, DataNotifier, DataError or DataNoFound, each carrying a StatusType
 * value. The boolean it is built with, which the second test takes from
 * PaymentType.isRefundAvailable(), decides how a Vista rejection is classed. ErrorProcessorFactory
 * picks an error processor per PaymentType, and that processor turns a gateway JSON answer into a
 * CkcError with code, domain and description.
 */
package com.garnolix.ckc.payment.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnolix.ckc.payment.PaymentType;
import com.garnolix.ckc.payment.status.error_processor.CkcError;
import com.garnolix.ckc.payment.status.error_processor.ErrorProcessorFactory;
import com.garnolix.ckc.payment.status.order_processor.OrderStatusProcessorImpl;

import org.junit.Test;

/** What each order state and each gateway answer turns into while a payment is followed. */
public class OrderStatusRulesTest {

    @Test
    public void eachServerStateFallsIntoItsKind() {
        // The argument is the refund flag; true here, so the refund-dependent case is not what
        // this test covers.
        OrderStatusProcessorImpl processor = new OrderStatusProcessorImpl(true);
        assertEquals(StatusType.Wait.PAYMENT_GATEWAY_PROCESSING,
                ((DataWait) processor.getStatusType("PAYMENT_GATEWAY_PROCESSING")).getStatusWait());
        assertEquals(StatusType.Notifier.COMPLETED, ((DataNotifier) processor.getStatusType("COMPLETED")).getStatusWait());
        assertEquals(StatusType.Error.PAYMENT_GATEWAY_REJECTED,
                ((DataError) processor.getStatusType("PAYMENT_GATEWAY_REJECTED")).getStatusWait());
        // Matching is case-sensitive: lower-case "completed" is unknown and gives DataNoFound, not
        // the COMPLETED notifier.
        assertTrue(processor.getStatusType("completed") instanceof DataNoFound);
        // After these lookups, the last of which was unknown, getCurrentStatus() is also
        // DataNoFound.
        assertTrue(processor.getCurrentStatus() instanceof DataNoFound);
    }

    @Test
    public void aVistaRejectionAwaitsTheRefundOnlyWhereThePaymentCanBeRefunded() {
        // The PayU card case is expected to be refundable, so a Vista rejection becomes a wait for
        // the gateway refund rather than an error.
        DataOrderStatus card = new OrderStatusProcessorImpl(PaymentType.PaymentPayU.isRefundAvailable())
                .getStatusType("PAYMENT_VISTA_REJECTED");
        assertEquals(StatusType.Wait.REFUND_GATEWAY_PROCESSING, ((DataWait) card).getStatusWait());

        // The PSE case is expected not to be refundable, so the same state stays an error.
        DataOrderStatus pse = new OrderStatusProcessorImpl(PaymentType.PaymentPse.isRefundAvailable())
                .getStatusType("PAYMENT_VISTA_REJECTED");
        assertEquals(StatusType.Error.PAYMENT_VISTA_REJECTED, ((DataError) pse).getStatusWait());
    }

    @Test
    public void gatewayAnswersBecomeErrorsByPaymentType() {
        // For a DECLINED answer the code is DECLINED, the domain is the state and the description
        // is the responseCode.
        CkcError declined = ErrorProcessorFactory.INSTANCE.create(PaymentType.PaymentPayU)
                .getError("{\"transactionResponse\":{\"state\":\"DECLINED\",\"responseCode\":\"INSUFFICIENT_FUNDS\"}}");
        assertEquals(CkcError.Companion.getDECLINED(), declined.getCode());
        assertEquals("DECLINED", declined.getDomain());
        assertEquals("INSUFFICIENT_FUNDS", declined.getDescription());

        // A PENDING answer with no responseCode gives GENERAL_ERROR, an empty domain and the state
        // as the description.
        CkcError pending = ErrorProcessorFactory.INSTANCE.create(PaymentType.PaymentPayUTokenization)
                .getError("{\"transactionResponse\":{\"state\":\"PENDING\"}}");
        assertEquals(CkcError.Companion.getGENERAL_ERROR(), pending.getCode());
        assertEquals("", pending.getDomain());
        assertEquals("PENDING", pending.getDescription());

        // The PSE processor gives DECLINED even for a body that is not JSON.
        CkcError pse = ErrorProcessorFactory.INSTANCE.create(PaymentType.PaymentPse).getError("anything");
        assertEquals(CkcError.Companion.getDECLINED(), pse.getCode());
    }
}
