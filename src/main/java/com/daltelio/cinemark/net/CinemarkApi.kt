/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface whose implementation Retrofit
 * generates at runtime. Nearly every method takes the target address as a `@Url` argument, so the
 * caller builds each address. Per-request headers such as `X-Auth-Token`, `connectapitoken`,
 * `Accept` and `Content-Type` are passed in by the caller rather than set globally. Methods
 * returning `Call` hand back a single-use request that the caller must execute or enqueue. Methods
 * returning RxJava 2 `Observable` need an RxJava 2 call adapter registered on the Retrofit
 * builder.
 */
package com.daltelio.cinemark.net

import com.daltelio.cinemark.domain.AddReserveToCart
import com.daltelio.cinemark.domain.BankRequest
import com.daltelio.cinemark.domain.Booking
import com.daltelio.cinemark.domain.CancelReserve
import com.daltelio.cinemark.domain.ConcessionOrder
import com.daltelio.cinemark.domain.CreateUser
import com.daltelio.cinemark.domain.CreditCardRegistration
import com.daltelio.cinemark.domain.ExternalPayment
import com.daltelio.cinemark.domain.GetBooking
import com.daltelio.cinemark.domain.GetBookingAlone
import com.daltelio.cinemark.domain.NewAnswer
import com.daltelio.cinemark.domain.NotificationNottifica
import com.daltelio.cinemark.domain.NottificaEmail
import com.daltelio.cinemark.domain.OrderPayment
import com.daltelio.cinemark.domain.QueryCard
import com.daltelio.cinemark.domain.RecoverPassword
import com.daltelio.cinemark.domain.RefundRequest
import com.daltelio.cinemark.domain.RegisterDevice
import com.daltelio.cinemark.domain.RegisterMAC
import com.daltelio.cinemark.domain.RemoveCreditCard
import com.daltelio.cinemark.domain.ReplaceCard
import com.daltelio.cinemark.domain.ReportRefundRequest
import com.daltelio.cinemark.domain.RequestPaymentDetail
import com.daltelio.cinemark.domain.ShoppingCartResponse
import com.daltelio.cinemark.domain.SubscribeMovie
import com.daltelio.cinemark.domain.SubscribeNotification
import com.daltelio.cinemark.domain.Survey
import com.daltelio.cinemark.domain.TicketsContainerToDelete
import com.daltelio.cinemark.domain.TransactionIdentifier
import com.daltelio.cinemark.domain.TransactionRequest
import com.daltelio.cinemark.domain.UpdateUser
import com.daltelio.cinemark.domain.UserSession
import com.daltelio.cinemark.domain.ValidateUser
import com.daltelio.cinemark.net.responses.BanksListResponse
import com.daltelio.cinemark.net.responses.BaseResponseNottifica
import com.daltelio.cinemark.net.responses.BaseResponseVista
import com.daltelio.cinemark.net.responses.BookingResponse
import com.daltelio.cinemark.net.responses.ConfigurationsCinemark
import com.daltelio.cinemark.net.responses.ConsessionsResponse
import com.daltelio.cinemark.net.responses.CountNotificationsResponse
import com.daltelio.cinemark.net.responses.CreateUserResponse
import com.daltelio.cinemark.net.responses.ExternalPaymentResponse
import com.daltelio.cinemark.net.responses.GenreIdResponse
import com.daltelio.cinemark.net.responses.GenreResponse
import com.daltelio.cinemark.net.responses.GetFilmsByCityResponse
import com.daltelio.cinemark.net.responses.GetNotifications
import com.daltelio.cinemark.net.responses.GetSeatsResponse
import com.daltelio.cinemark.net.responses.GetTariffResponse
import com.daltelio.cinemark.net.responses.GetTransactionResponse
import com.daltelio.cinemark.net.responses.InstallationIdResponse
import com.daltelio.cinemark.net.responses.OrderTicketsResponse
import com.daltelio.cinemark.net.responses.PaymentResponse
import com.daltelio.cinemark.net.responses.ProductsResponse
import com.daltelio.cinemark.net.responses.PromotionsResponse
import com.daltelio.cinemark.net.responses.PurchasesAndReservesResponse
import com.daltelio.cinemark.net.responses.QueryCardResponse
import com.daltelio.cinemark.net.responses.RecoverPasswordResponse
import com.daltelio.cinemark.net.responses.RegistrationCardResponse
import com.daltelio.cinemark.net.responses.ReportMailResponse
import com.daltelio.cinemark.net.responses.ReportPaymentResponse
import com.daltelio.cinemark.net.responses.SessionsResponse
import com.daltelio.cinemark.net.responses.TicketForBarcodeResponse
import com.daltelio.cinemark.net.responses.TimeResponse
import com.daltelio.cinemark.net.responses.ValidateUserResponse
import com.daltelio.cinemark.net.responses.VistaCinemasResponse
import com.daltelio.cinemark.net.responses.VistaTicketsResponse
import com.daltelio.cinemark.nottifica.subscriptions.domain.AutomaticPushRegistryRequest
import com.daltelio.cinemark.nottifica.subscriptions.domain.UnsubscribeRequest
import com.daltelio.cinemark.payu.domain.PaymentPseDTO
import com.daltelio.cinemark.payu.domain.PaymentPseResponse

import io.reactivex.Observable

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface CinemarkApi {
    /**
     * A `Call` can be executed only once, so re-running the same promotions request needs
     * `clone()`.
     */
    @GET
    fun getPromotions(@Url url: String): Call<PromotionsResponse>

    /**
     * This sends the same request as `getPromotions`, but as an `Observable` that emits the parsed
     * body. A non-2xx status arrives as an error on the stream instead of as a `Response`.
     */
    @GET
    fun getPromotionsrx(@Url url: String): Observable<PromotionsResponse>

    @GET
    fun getCinemas(@Url url: String): Call<VistaCinemasResponse>

    @GET
    fun getConfigurations(
        @Header("X-Auth-Token") header: String,
        @Url url: String,
        @Query("app_identifier") app_identifier: String,
        @Query("company_id") company_id: Int): Call<ConfigurationsCinemark>

    /**
     * The body is emitted once and the stream then completes, so subscribers get no update unless
     * they subscribe again.
     */
    @GET
    fun getConcessions(@Url url: String): Observable<ConsessionsResponse>

    @GET
    fun getModyoProducts(@Url url: String): Observable<ProductsResponse>

    @GET
    fun getCurrentTime(@Url url: String): Call<TimeResponse>

    @GET
    fun getTariffTheater(@Url url: String): Call<GetTariffResponse>

    @GET
    fun getGenreId(@Url url: String): Call<GenreIdResponse>

    @GET
    fun getFilmByCity(@Url url: String): Call<GetFilmsByCityResponse>

    /**
     * This uses the same response type as `getFilmByCity`, so the two calls differ only in the URL
     * the caller passes.
     */
    @GET
    fun getPreSales(@Url url: String): Call<GetFilmsByCityResponse>

    /**
     * Despite its plural name, `urls` is the single request URL.
     */
    @GET
    fun getSessions(@Url urls: String): Call<SessionsResponse>

    @POST
    fun cancelReserve(
        @Header("Content-Type") contentype: String,
        @Header("connectapitoken") connectapitoken: String,
        @Url url: String,
        @Body cancelReserve: CancelReserve
    ): Call<BaseResponseVista>

    /**
     * `orderTickets` and `orderTicketsSeats` have identical signatures and types. Which server
     * operation runs depends only on the URL given.
     */
    @POST
    fun orderTickets(
        @Header("connectapitoken") connectapitoken: String,
        @Url urls: String,
        @Body newAddReserve: AddReserveToCart): Call<OrderTicketsResponse>

    @POST
    fun orderTicketsSeats(
        @Header("connectapitoken") connectapitoken: String,
        @Url urls: String,
        @Body newAddReserve: AddReserveToCart): Call<OrderTicketsResponse>

    @HTTP(method = "DELETE", path = "https://vistaws.ticketing.example/wsVistaWebClient/RESTTicketing.svc/order/tickets", hasBody = true)
    fun deleteOrderTickets(
        @Header("connectapitoken") connectapitoken: String,
        @Header("Content-Type") contentype: String,
        @Body newAddReservContainer: TicketsContainerToDelete): Observable<OrderTicketsResponse>

    /**
     * The parameter named `headers` is the request URL, not a header map.
     */
    @GET
    fun getSeats(@Url headers: String): Call<GetSeatsResponse>

    @GET
    fun getTicketTypes(@Url url: String): Call<VistaTicketsResponse>

    @GET
    fun getTicketForBarcode(
        @Url url: String,
        @Query("userSessionId") total: String,
        @Query("voucherBarcode") peticion: String
    ): Call<TicketForBarcodeResponse>

    /**
     * The payment report is authorized only by the `connectapitoken` header.
     */
    @POST
    fun reportPayment(
        @Header("connectapitoken") connectapitoken: String,
        @Url urls: String,
        @Body newReport: OrderPayment
    ): Call<ReportPaymentResponse>

    /**
     * This takes both an explicit `Content-Type` and `connectapitoken`, in the same order as
     * `cancelReserve`.
     */
    @POST
    fun replaceCard(
        @Header("Content-Type") contentype: String,
        @Header("connectapitoken") connectapitoken: String,
        @Url url: String,
        @Body replaceCard: ReplaceCard
    ): Call<BaseResponseVista>

    /**
     * The body parameter is named `refundRequest`, but its type is `CreateUser`; only the type
     * decides what is serialized.
     */
    @POST
    fun createUser(
        @Header("connectapitoken") connectapitoken: String,
        @Url url: String,
        @Body refundRequest: CreateUser
    ): Call<CreateUserResponse>

    /**
     * Unlike `createUser` and `validateUser`, this request carries no `connectapitoken` header.
     */
    @POST
    fun updateUser(
        @Url url: String,
        @Body refundRequest: UpdateUser
    ): Call<CreateUserResponse>

    @POST
    fun validateUser(
        @Header("connectapitoken") connectapitoken: String,
        @Url url: String,
        @Body refundRequest: ValidateUser
    ): Call<ValidateUserResponse>

    @POST
    fun getBooking(
        @Url url: String,
        @Header("connectapitoken") connectapitoken: String,
        @Body getBooking: GetBookingAlone
    ): Call<PurchasesAndReservesResponse>

    /**
     * This returns the same response type as `getBooking` but sends a `GetBooking` body and no
     * token header.
     */
    @POST
    fun getReservesAndPurchases(@Url url: String, @Body refundRequest: GetBooking): Call<PurchasesAndReservesResponse>

    @POST
    fun cancelOrders(@Url url: String, @Body refundRequest: UserSession): Call<BaseResponseVista>

    @POST
    fun bookingSearch(@Url url: String, @Body refundRequest: Booking): Call<BookingResponse>

    /**
     * This is an overload: the GET variant sends no body or headers, and the POST variant below
     * sends a `RegisterDevice` body. Kotlin picks between them by argument list.
     */
    @GET
    fun getInstallationId(@Url url: String): Call<InstallationIdResponse>

    /**
     * `Accept` is set by the caller per request, alongside the `X-Auth-Token` value.
     */
    @POST
    fun getInstallationId(
        @Header("X-Auth-Token") header: String, @Header("Accept") accept: String,
        @Url url: String,
        @Body register: RegisterDevice
    ): Call<InstallationIdResponse>

    /**
     * This posts the same `RegisterDevice` body as the POST `getInstallationId`, but the reply is
     * parsed as `BaseResponseNottifica`.
     */
    @POST
    fun registerDevice(
        @Header("X-Auth-Token") header: String, @Url url: String,
        @Body registerDevice: RegisterDevice
    ): Call<BaseResponseNottifica>

    /**
     * The unsubscribe and subscribe calls below are both POSTs returning `Observable`, and they
     * differ in body type and URL.
     */
    @POST
    fun unubscribeGroup(
        @Header("X-Auth-Token") header: String,
        @Url url: String,
        @Body unsub: UnsubscribeRequest
    ): Observable<BaseResponseNottifica>

    @POST
    fun subscribeGroup(
        @Header("X-Auth-Token") header: String, @Url url: String,
        @Body unsub: AutomaticPushRegistryRequest
    ): Observable<BaseResponseNottifica>

    /**
     * This is a PATCH, so only the fields in `RequestPaymentDetail` are sent to the target
     * resource.
     */
    @PATCH
    fun sendPaymentDetail(
        @Header("X-Auth-Token") header: String, @Header("Accept") type: String, @Url url: String,
        @Body requestPaymentDetail: RequestPaymentDetail
    ): Observable<BaseResponseNottifica>

    /**
     * No headers are sent here, only the URL and the `ExternalPayment` body.
     */
    @POST
    fun reportExternalPayment(@Url url: String, @Body refundRequest: ExternalPayment): Call<ExternalPaymentResponse>


    /**
     * All three headers come from the caller, and the `Content-Type` given becomes the media type
     * of the serialized `RegisterMAC` body.
     */
    @PATCH
    fun registerMac(
        @Header("X-Auth-Token") header: String, @Header("Accept") accept: String,
        @Header("Content-Type") contentType: String
        , @Url url: String,
        @Body registerMAC: RegisterMAC): Observable<BaseResponseNottifica>

    /**
     * The reply is parsed as `GetTransactionResponse` and emitted through the `Observable`.
     */
    @POST
    fun getTransactionId(
        @Header("X-Auth-Token") header: String, @Url url: String,
        @Body transactionIdentifier: TransactionIdentifier
    ): Observable<GetTransactionResponse>

    /**
     * This is a PUT carrying a `TransactionRequest`, emitted as an `Observable`.
     */
    @PUT
    fun changeTranctional(
        @Header("X-Auth-Token") header: String, @Url url: String, @Body request: TransactionRequest
    ): Observable<BaseResponseNottifica>

    @GET
    fun checkByMAC(
        @Header("X-Auth-Token") header: String,
        @Header("Accept") accept: String,
        @Url url: String,
        @Query("mac") mac: String
    ): Call<InstallationIdResponse>

    /**
     * This and `getnotificationsCount` send the same header and query set, and differ only in the
     * response type they parse.
     */
    @GET
    fun getNotificationsAvailable(
        @Header("X-Auth-Token") header: String,
        @Url url: String,
        @Query("installation_id") installation_id: String,
        @Query("token") token: String,
        @Query("app_id") app_id: Int
    ): Call<GetNotifications>

    @GET
    fun getnotificationsCount(
        @Header("X-Auth-Token") header: String,
        @Url url: String,
        @Query("installation_id") installation_id: String,
        @Query("token") token: String,
        @Query("app_id") app_id: Int
    ): Call<CountNotificationsResponse>

    /**
     * This is a PUT whose body carries the notification whose status changes.
     */
    @PUT
    fun changeNotificationsStatus(
        @Header("X-Auth-Token") header: String,
        @Url url: String,
        @Body notification: NotificationNottifica
    ): Call<BaseResponseNottifica>

    @GET
    fun getMovieGenre(@Url url: String): Call<GenreResponse>

    /**
     * `subscribeMovie`, `newAnswer`, `newSurvey` and `automaticPush` all post with `X-Auth-Token`
     * and parse `BaseResponseNottifica`. They differ only in body type and URL.
     */
    @POST
    fun subscribeMovie(
        @Header("X-Auth-Token") header: String,
        @Url url: String,
        @Body notification: SubscribeMovie
    ): Call<BaseResponseNottifica>

    @POST
    fun newAnswer(
        @Header("X-Auth-Token") header: String,
        @Url url: String,
        @Body answer: NewAnswer
    ): Call<BaseResponseNottifica>

    @POST
    fun newSurvey(
        @Header("X-Auth-Token") header: String,
        @Url url: String,
        @Body answer: Survey
    ): Call<BaseResponseNottifica>

    @POST
    fun automaticPush(
        @Header("X-Auth-Token") header: String,
        @Url url: String,
        @Body answer: SubscribeNotification
    ): Call<BaseResponseNottifica>

    /**
     * This and `reportConcessionsPurchase` share a body type and a response type, so which report
     * is sent depends on the URL.
     */
    @POST
    fun reportPurchaseToMail(
        @Header("X-Auth-Token") header: String,
        @Url url: String, @Body purchaseToMail: NottificaEmail
    ): Call<ReportMailResponse>

    @POST
    fun reportConcessionsPurchase(
        @Header("X-Auth-Token") header: String, @Url url: String,
        @Body purchaseToMail: NottificaEmail
    ): Call<ReportMailResponse>

    /**
     * Only `Content-Type` is sent here; there is no token header. The shopping cart result is
     * emitted through an `Observable`.
     */
    @POST
    fun orderConcessions(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body newConcessionOrder: ConcessionOrder
    ): Observable<ShoppingCartResponse>

    /**
     * The payment calls below take `Accept` and `Content-Type` from the caller on every request.
     */
    @POST
    fun sendPaymentPse(
        @Header("Accept") header: String,
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body newCard: PaymentPseDTO
    ): Call<PaymentPseResponse>

    /**
     * `getBankListPse` and `getBankList` have identical signatures and types, so the URL alone
     * separates them.
     */
    @POST
    fun getBankListPse(
        @Header("Accept") header: String,
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body newCard: BankRequest
    ): Call<BanksListResponse>

    @POST
    fun getBankList(
        @Header("Accept") header: String,
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body newCard: BankRequest
    ): Call<BanksListResponse>

    /**
     * This returns the same `RegistrationCardResponse` type as `removeCreditCardPayu`.
     */
    @POST
    fun addCreditCardPayu(
        @Header("Accept") header: String,
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body newCard: CreditCardRegistration
    ): Call<RegistrationCardResponse>

    @POST
    fun refundPayment(
        @Header("Accept") header: String,
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body newCard: RefundRequest
    ): Call<PaymentResponse>

    /**
     * This sends only `Content-Type`; no `Accept` or auth header is included.
     */
    @POST
    fun recoverPassword(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body newCard: RecoverPassword
    ): Call<RecoverPasswordResponse>

    /**
     * The card query is posted with the caller-supplied `Accept` and `Content-Type` headers.
     */
    @POST
    fun queryCards(
            @Header("Accept") header: String,
            @Header("Content-Type") contentType: String,
            @Url url: String,
            @Body newCard: QueryCard
    ): Call<QueryCardResponse>

    @POST
    fun removeCreditCardPayu(
            @Header("Accept") header: String,
            @Header("Content-Type") contentType: String,
            @Url url: String,
            @Body newCard: RemoveCreditCard
    ): Call<RegistrationCardResponse>

    /**
     * The refund email report is sent with `X-Auth-Token` and `Accept`, and the reply is emitted
     * through an `Observable`.
     */
    @POST
    fun sendRefundEmail(
            @Header("X-Auth-Token") header: String,
            @Header("Accept") accept: String,
            @Url url: String,
            @Body body: ReportRefundRequest
    ): Observable<BaseResponseNottifica>


}
