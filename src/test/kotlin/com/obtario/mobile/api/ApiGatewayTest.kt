/*
 * Exercises ApiGateway end to end. Each call goes through ApiUtil over HTTP to a StubServer that
 * is started on a free port before each test and stopped after it. ApiUtil is built from a fixed
 * Platform, a device id, an in-memory StorageProviderInterface and the base URL. Values written to
 * that storage go out as request headers, and the server records headers and keeps the wishlist by
 * device id. Results are ApiResult values, opened with unwrap or checked with isSuccess. Signed-in
 * calls use tokens the server issues directly.
 */
package com.obtario.mobile.api

import com.obtario.common.model.AnswerData
import com.obtario.common.model.ApiErrorCode
import com.obtario.common.model.AppPlatform
import com.obtario.common.model.FiltersToApply
import com.obtario.common.model.YearMonthDay
import com.obtario.common.strings.Strings
import com.obtario.mobile.Platform
import com.obtario.mobile.StringsProvider
import com.obtario.mobile.storage.Storage
import com.obtario.mobile.storage.StorageProviderInterface
import com.obtario.stubs.server.StubServer
import io.ktor.client.statement.readRawBytes
import io.ktor.http.HttpMethod
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** ApiGateway against the stand-in server on a free local port. */
class ApiGatewayTest {
    /**
     * A new server for each test, because JUnit builds a new instance of the class for every test.
     */
    private val server = StubServer()
    /**
     * Shared with ApiUtil, so values a test stores here reach that test's requests.
     */
    private val storage = MemoryStorage()
    private val deviceId = "gateway-test-device"
    private val platform = Platform("com.obtario.mobile.android", AppPlatform.Android, "15", "GB", "Robolectric", 7, "1.7")
    private lateinit var gateway: ApiGateway

    /**
     * A separate builder lets errorPaths point a second gateway at a closed port.
     */
    private fun gatewayAt(baseUrl: String) = ApiGateway(ApiUtil(platform, deviceId, storage, baseUrl, StringsProvider))

    @Before
    fun start() {
        // Port 0 binds a free port, so baseUrl is read only after this call.
        server.start(0)
        gateway = gatewayAt(server.baseUrl)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun browsingCallsDecodeTheServersData() = runBlocking {
        assertTrue(gateway.getStrings().unwrap()!!.strings.isNotEmpty())
        // At least two languages are offered.
        assertTrue(gateway.getSettingsConfig().unwrap()!!.languages.size >= 2)
        assertTrue(gateway.getFeaturedCategories().unwrap()!!.isNotEmpty())
        assertTrue(gateway.getNewsArticles().unwrap()!!.news.isNotEmpty())
        val groups = gateway.getSearchGroups().unwrap()!!
        assertTrue(groups.groups.isNotEmpty())

        val campus = gateway.getCampuses().unwrap()!!.campuses.first()
        val all = gateway.productSearch(emptyList(), campus.id).unwrap()!!.properties
        assertTrue(all.isNotEmpty())
        // some filter option narrows the campus's results to a part of them
        val narrowed = groups.filters.flatMap { f -> f.options.map { FiltersToApply(f.id, setOf(it.value)) } }
            .map { gateway.productSearch(listOf(it), campus.id).unwrap()!!.properties.map { p -> p.id } }
        // Every option of every filter is applied alone to the same campus. No option may add a
        // property that the unfiltered search lacked.
        assertTrue(narrowed.all { all.map { p -> p.id }.containsAll(it) })
        // At least one option must exclude something, which shows filters are not ignored.
        assertTrue(narrowed.any { it.size < all.size })

        val product = gateway.getProduct(all.first().id).unwrap()!!
        assertEquals(all.first().id, product.property.id)
        // Similar products only have to succeed.
        assertTrue(gateway.getSimilarProducts(product.property.id).isSuccess)
    }

    @Test
    fun wishlistIsKeptPerDeviceAndStoredValuesGoOutAsHeaders() = runBlocking {
        // Language id 2 is stored here and must arrive as the header text "2".
        Storage.languageId.store(storage, 2)
        Storage.lastReferrerId.store(storage, "ref-7")
        Storage.pushKey.store(storage, "push-key")
        val id = firstPropertyId()

        assertTrue(gateway.addToWishlist(id).isSuccess)
        assertEquals(listOf(id), gateway.getWishlist().unwrap()!!.map { it.id })
        // Headers of this device's most recent request, which is the wishlist read just before.
        val headers = server.lastHeaders(deviceId)
        assertEquals("2", headers["Digs-Client-Language-Id"])
        assertEquals("ref-7", headers["Digs-Referrer-Id"])
        assertEquals("push-key", headers["Digs-Client-Push-Key"])

        assertTrue(gateway.removeFromWishlist(id).isSuccess)
        // Removal leaves an empty list.
        assertEquals(emptyList<String>(), gateway.getWishlist().unwrap()!!.map { it.id })
    }

    @Test
    fun signedInCallsKeepProfileDocumentsAndBookings() = runBlocking {
        val token = server.issueToken("gateway-user")
        val property = gateway.getProduct(firstPropertyId()).unwrap()!!.property
        val room = property.rooms.first()
        val tenancy = room.tenancies.first { it.available }

        // an incomplete profile: the error body's code reaches the caller
        val refused = gateway.makeBooking(token, property.id, room.id, tenancy.id) as ApiResult.Error
        assertEquals(ApiErrorCode.InvalidProfile, refused.code)

        // The date of birth is a leap day, so it has to round-trip exactly.
        val answers = mapOf(
            "firstName" to AnswerData.Text("Ada"), "lastName" to AnswerData.Text("Lovelace"),
            "nationality" to AnswerData.Dropdown("gb"), "phone" to AnswerData.Phone(44, "7700900123"),
            "dateOfBirth" to AnswerData.Date(YearMonthDay(2000, 2, 29)),
        )
        answers.forEach { (id, answer) -> assertTrue(gateway.saveProfile(token, id, answer.encode()).isSuccess) }
        // The stored answers decode back equal to the ones sent.
        assertEquals(answers, gateway.getProfileForm(token).unwrap()!!.answersMap)
        assertTrue(gateway.makeBooking(token, property.id, room.id, tenancy.id).isSuccess)
        // The booking is listed by its tenancy.
        assertEquals(listOf(tenancy.id), gateway.getBookings(token).unwrap()!!.bookingsList.map { it.tenancyID })

        val bytes = "%PDF-1.4 test".toByteArray()
        assertTrue(gateway.uploadProfileDocument(token, "passport", "id.pdf", "pdf", bytes).isSuccess)
        val uploaded = (gateway.getProfileForm(token).unwrap()!!.answersMap["passport"] as AnswerData.File).files.single()
        // The download call returns an address rather than bytes, and the test then fetches that
        // address with a plain GET.
        val url = gateway.downloadProfileDocument(token, "passport", uploaded.id).unwrap()!!
        assertEquals(String(bytes), String(HttpUtil.httpRequest(urlStr = url, method = HttpMethod.Get)!!.readRawBytes()))
        assertTrue(gateway.deleteProfileDocument(token, "passport", uploaded.id).isSuccess)
        // After deletion, the question has no answer at all.
        assertNull(gateway.getProfileForm(token).unwrap()!!.answersMap["passport"])

        assertTrue(gateway.deleteAccount(token).isSuccess)
        // The deleted account's token no longer loads a form.
        assertFalse(gateway.getProfileForm(token).isSuccess)
    }

    @Test
    fun errorPaths() = runBlocking {
        // A bad token yields an Error carrying the server's message and code, with false as its
        // last field.
        assertEquals(ApiResult.Error("Unauthorized", "Unauthorized", false), gateway.getBookings("not-a-token"))
        // use closes the socket once its port is read, so nothing listens on that port.
        val closedPort = ServerSocket(0).use { it.localPort }
        val unreachable = gatewayAt("http://127.0.0.1:$closedPort").getStrings() as ApiResult.Error
        // A failed connection surfaces as the localized unknown-error text.
        assertEquals(StringsProvider.getS(Strings.unknownError), unreachable.message)
    }

    @Test
    fun getAppAndRateProduct() = runBlocking {
        // the app record with its metadata (sent for includeMetaData=true only)
        assertNotEquals("", gateway.getApp().unwrap()!!.descriptionMetadata)
        val id = firstPropertyId()
        // A rating of 4 with a review. The review is read back as this device's rating on the
        // product.
        assertTrue(gateway.rateProduct(id, 4, "Close to campus").isSuccess)
        assertEquals("Close to campus", gateway.getProduct(id).unwrap()!!.ratingForUser!!.review)
    }

    @Test
    fun fileUploadPartIsNamedByItsKey() = runBlocking {
        val body = CompletableFuture<String>()
        // A bare JDK HttpServer on a free port captures the raw multipart body.
        val capture = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        capture.createContext("/") { ex ->
            body.complete(String(ex.requestBody.readBytes()))
            // The body is recorded before this response is sent, so it is complete by the time
            // postRequest returns and getNow does not need to wait.
            ex.sendResponseHeaders(200, -1)
            ex.close()
        }
        capture.start()
        try {
            ApiUtil(platform, deviceId, storage, "http://127.0.0.1:${capture.address.port}", StringsProvider)
                .postRequest<Unit>("upload", file = "%PDF".toByteArray(), fileKey = "document", fileName = "id.pdf")
            val disposition = body.getNow("").lines().single { it.startsWith("Content-Disposition") }
            // The part name is the fileKey, unquoted, and the file name is quoted.
            assertEquals("Content-Disposition: form-data; name=document; filename=\"id.pdf\"", disposition)
        } finally {
            capture.stop(0)
        }
    }

    /**
     * Takes the first campus, runs an unfiltered search and returns the first property. It fails
     * if either list is empty.
     */
    private suspend fun firstPropertyId() = gateway.getCampuses().unwrap()!!.campuses.first().id
        .let { gateway.productSearch(emptyList(), it).unwrap()!!.properties.first().id }

    /**
     * Keeps values in a map for the test. Storing null deletes the key, and flush has nothing to
     * write.
     */
    private class MemoryStorage : StorageProviderInterface {
        private val values = mutableMapOf<String, String>()
        override fun get(key: String) = values[key]
        override fun store(key: String, value: String?) {
            if (value == null) values.remove(key) else values[key] = value
        }
        override fun flush() {}
    }
}
