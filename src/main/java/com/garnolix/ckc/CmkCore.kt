/*
 * Acts as a process-wide entry point that builds one network API object from the settings and
 * hands it, together with those settings, to each service and helper it creates. Callers must call
 * init before getInstance, because getInstance reads a lateinit field and throws if init has not
 * run. The theater service and PayU helper are built once per instance. City and promotion
 * services are created on first request and then cached. Settings, Paymentez, user and campaign
 * objects are built fresh on each call. Shopping carts get a new OAuth token asynchronously, while
 * payment controllers read the authenticator's current token synchronously.
 */
package com.garnolix.ckc

import com.garnolix.ckc.city.CityServices
import com.garnolix.ckc.city.CityServicesImplementation
import com.garnolix.ckc.content.PromotionService
import com.garnolix.ckc.content.PromotionServiceImpl
import com.garnolix.ckc.content.campaigns.CampaignsService
import com.garnolix.ckc.content.campaigns.CampaignsServiceImpl
import com.garnolix.ckc.domain.request.Movie
import com.garnolix.ckc.domain.responses.VistaOrder
import com.garnolix.ckc.oauth.CmkCoreAuthenticator
import com.garnolix.ckc.oauth.CmkCoreAuthenticatorImp
import com.garnolix.ckc.pay_u.PayUHelper
import com.garnolix.ckc.pay_u.PayUHelperImpl
import com.garnolix.ckc.payment.OrderStatusUpdater
import com.garnolix.ckc.payment.PaymentController
import com.garnolix.ckc.payment.PaymentControllerImp
import com.garnolix.ckc.payment.PaymentData
import com.garnolix.ckc.payment.PaymentType
import com.garnolix.ckc.payment.status.OrderStatusNotifierImpl
import com.garnolix.ckc.payment.status.error_processor.ErrorProcessorFactory
import com.garnolix.ckc.payment.status.order_processor.OrderStatusProcessorImpl
import com.garnolix.ckc.remote.CmkCoreApi
import com.garnolix.ckc.remote.CmkCoreClient
import com.garnolix.ckc.setting.CmkCoreSettings
import com.garnolix.ckc.setting_variables.SettingsVariablesImp
import com.garnolix.ckc.shopping_cart.ShoppingCartProcessor
import com.garnolix.ckc.shopping_cart.ShoppingCartProcessorImp
import com.garnolix.ckc.theater.TheaterService
import com.garnolix.ckc.theater.TheaterTicketingServiceImp
import com.garnolix.ckc.tokenization.PaymentezDiners
import com.garnolix.ckc.tokenization.PaymentezDinersImpl
import com.garnolix.ckc.tokenization.PaymentezHelper
import com.garnolix.ckc.tokenization.PaymentezHelperImpl
import com.garnolix.ckc.user.services.UserService
import com.garnolix.ckc.user.services.UserServiceImp

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The private constructor means instances come only from init, and each init call replaces the
 * previous instance.
 */
class CmkCore private constructor(private val settings: CmkCoreSettings) {

    /**
     * Property initializers run in declaration order, so this must stay above every field that
     * passes networkClient to a constructor, or those fields would receive null.
     */
    private val networkClient: CmkCoreApi = buildNetworkClient()

    private val theaterService: TheaterService = TheaterTicketingServiceImp(networkClient, settings)

    private val cmkCoreAuthenticator: CmkCoreAuthenticator =
            CmkCoreAuthenticatorImp(networkClient, settings.credential)

    val theaterServices: TheaterService
        get() = theaterService

    private var cityServices: CityServices? = null

    private var contentPromotionService: PromotionService? = null

    /**
     * The !! throws during init when the environment's base URL does not parse as an HTTP or HTTPS
     * URL.
     */
    private fun buildNetworkClient(): CmkCoreApi =
            CmkCoreApi(
                    CmkCoreClient(),
                    settings.environment.urlBase.toHttpUrlOrNull()!!,
                    settings.logActive,
                    settings.environment
            )

    val payUHelper : PayUHelper =
        PayUHelperImpl(networkClient,settings)

    fun getNewShoppingCart(userSessionId: String,
                           movie: Movie,
                           newShoppingCart: (ShoppingCartProcessor?) -> Unit) {
        // The callback receives null when no token is obtained, so callers must handle a missing
        // cart. Otherwise the processor is built with the full token string.
        cmkCoreAuthenticator.getNewToken{ token ->
            newShoppingCart(
                    if (token != null) ShoppingCartProcessorImp(
                            networkClient, settings, userSessionId, movie, token.outTokenComplete
                    ) else null
            )
        }
    }

    fun getNewPaymentController(paymentType: PaymentType,
                                order: VistaOrder,
                                orderStatusUpdater: OrderStatusUpdater): PaymentController {
        // Requires a non-null token already available from getOauToken, and an order with a
        // non-null internalOrderId below. Either null throws instead of returning a controller.
        val paymentData = PaymentData(
                cmkCoreAuthenticator.getOauToken()!!.outTokenComplete,
                order,
                networkClient,
                settings)
        val errorProcessor = ErrorProcessorFactory.create(paymentType)
        // Whether the payment type allows refunds is fixed into the status processor here.
        val orderStatusProcessor = OrderStatusProcessorImpl(paymentType.isRefundAvailable())
        val orderStatusNotifier = OrderStatusNotifierImpl(
                networkClient,
                order.internalOrderId!!,
                cmkCoreAuthenticator.getOauToken()!!.outTokenComplete,
                errorProcessor,
                orderStatusProcessor,
                orderStatusUpdater)
        return PaymentControllerImp(paymentData, paymentType, orderStatusNotifier)
    }

    fun getCityServices(): CityServices {
        // The instance is created on the first call and the same one is returned afterwards.
        cityServices = cityServices
                ?: CityServicesImplementation(networkClient.getCityServices(), settings)
        return cityServices!!
    }

    fun getPromotionContent(): PromotionService {
        contentPromotionService = contentPromotionService
                ?: PromotionServiceImpl(networkClient.getContentServices(), settings)
        return contentPromotionService!!
    }

    /**
     * Unlike the city and promotion services, this returns a new object on every call.
     */
    fun getSettingServices():SettingsVariablesImp{
        return SettingsVariablesImp(networkClient.getSettingServices(), settings)
    }

    fun getPaymentezHelper():PaymentezHelper{
        return PaymentezHelperImpl(networkClient,settings)
    }

    fun getPaymentezDiners(vistaOrder: VistaOrder):PaymentezDiners{
        return PaymentezDinersImpl(vistaOrder,networkClient,settings)
    }

    fun getUserServices():UserService{
        return UserServiceImp(networkClient.getUserServices(), settings)
    }

    fun getCampaignsServices():CampaignsService{
        // Uses the same content-services endpoint as the promotion service, but a new instance
        // each time.
        return CampaignsServiceImpl(networkClient.getContentServices(), settings)
    }

    companion object {

        /**
         * Written by init and read by getInstance. Both are synchronized on the companion, so a
         * read sees the most recent init.
         */
        private lateinit var mInstance: CmkCore

        @JvmStatic
        @Synchronized
        fun init(settings: CmkCoreSettings) {
            mInstance = CmkCore(settings)
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): CmkCore = mInstance

    }
}
