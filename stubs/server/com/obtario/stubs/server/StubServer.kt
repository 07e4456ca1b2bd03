/*
 * STAND-IN for the real API server (and its sign-in server), which can't be had here. A small JVM
 * program on the JDK's com.sun.net.httpserver: it serves the app's 22 endpoints plus a plain
 * authorisation/token endpoint for AppAuth, from stubs/server/data.json, with the JSON the models
 * of com.obtario.common decode. State (favourites, ratings, profile answers, documents, bookings,
 * tokens) lives in memory, fresh per instance. "{{base}}" in the data file becomes baseUrl; images
 * are solid-colour placeholder PNGs drawn on request (/img/<name>_<RRGGBB>.png).
 */
package com.obtario.stubs.server

import com.obtario.common.model.*
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import kotlin.math.*

/** What data.json holds: the server's own records, from which the answers are built. */
@Serializable
class StubData(
    val app: App,
    val languages: List<Language>,
    val defaultLanguage: Int,
    /** languageId → stringId → text */
    val strings: Map<Int, Map<String, String>>,
    val regions: List<Region>,
    val campuses: List<Campus>,
    val properties: List<DigsProperty>,
    val searchGroups: List<SearchGroup>,
    val filters: List<SearchFilter>,
    val searchSettings: SearchGroupSettings,
    val mians: List<MIAN>,
    val mianSettings: MianSettings,
    val carousels: List<ProductCarousel>,
    val homeCarousels: List<PositionedProductCarouselDefinition>,
    val homeMians: List<PositionedMianDefinition>,
    val productGroups: List<ProductGroup>,
    val productGroupPacks: List<ProductGroupPackDefinition>,
    /** Home items given as they are (decorations) */
    val homeItems: List<HomeScreenItem>,
    val news: List<NewsArticle>,
    val profileQuestions: List<ProfileQuestion>,
    val dialingCodes: List<DialingCode>,
)

@Serializable
private class ErrorBody(val error: String, val errorTitle: String? = null, val code: ApiErrorCode? = null)

@Serializable
private class TokenBody(
    val access_token: String, val token_type: String, val expires_in: Int, val refresh_token: String, val username: String,
)

private class ApiError(val status: Int, val error: String, val title: String? = null, val code: ApiErrorCode? = null) : Exception(error)

private class Req(
    val method: String, val path: List<String>, val query: Map<String, String>, val form: Map<String, String>,
    val headers: Map<String, String>, val file: ByteArray?,
) {
    fun param(name: String) = form[name] ?: query[name]
    fun need(name: String) = param(name) ?: throw ApiError(400, "Missing parameter $name")
}

private class Res(val status: Int, val body: ByteArray, val type: String = "application/json; charset=utf-8", val location: String? = null)

private class StoredFile(val user: String, val questionID: String, val type: String, val bytes: ByteArray)
private class Grant(val user: String, val redirectUri: String?, val challenge: String?)
private class Token(val user: String, val expiresUnix: Long)

private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

class StubServer(dataFile: File = File("stubs/server/data.json")) {
    private val dataText = dataFile.readText()
    private lateinit var data: StubData
    private var server: HttpServer? = null
    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}"

    private val favourites = mutableMapOf<String, LinkedHashSet<String>>()         // device → property ids
    private val ratings = mutableMapOf<String, LinkedHashMap<String, PropertyRating>>() // property → device → rating
    private val answers = mutableMapOf<String, LinkedHashMap<String, AnswerData>>()   // user → question → answer
    private val files = mutableMapOf<String, StoredFile>()                           // file id → file
    private val bookings = mutableMapOf<String, MutableList<PropertyBooking>>()      // user → bookings
    private val codes = mutableMapOf<String, Grant>()
    private val tokens = mutableMapOf<String, Token>()
    private val refreshTokens = mutableMapOf<String, String>()                        // refresh token → user
    private val headersSeen = mutableMapOf<String, Map<String, String>>()
    private val images = mutableMapOf<String, ByteArray>()

    /** Binds 127.0.0.1:[port] (0 = any free port) and returns the bound port. */
    fun start(port: Int = 0): Int {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server = s
        data = json.decodeFromString(dataText.replace("{{base}}", baseUrl))
        s.createContext("/") { handle(it) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        s.start()
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        (server?.executor as? ExecutorService)?.shutdown()
    }

    /** The Digs-* headers of the last request from that device (keys case-insensitive), for tests. */
    fun lastHeaders(deviceId: String): Map<String, String> = synchronized(this) { headersSeen[deviceId] ?: emptyMap() }

    /** Signs [user] in without the authorisation step and returns an access token, for tests. */
    fun issueToken(user: String = "student"): String = synchronized(this) { newToken(user).access_token }

    /**
     * The authorisation step: takes the authorisation request's URL (or just its query) and
     * returns the URL it redirects to, `redirect_uri?code=..&state=..`. Tests may call it in place
     * of a browser.
     */
    fun authorize(authorizationUrl: String): String = synchronized(this) {
        authorize(parseQuery(authorizationUrl.substringAfter('?', authorizationUrl)))
    }

    private fun authorize(q: Map<String, String>): String {
        val redirect = q["redirect_uri"] ?: throw ApiError(400, "Missing parameter redirect_uri")
        checkClient(q["client_id"])
        val code = randomId()
        // Unlike a real OAuth authorisation server, this step asks for no sign-in: the code is
        // granted to the user named by login_hint, or "student" when there is none or it is blank.
        // It also ignores response_type and scope, and the code stays valid until it is used
        // rather than expiring soon after issue.
        codes[code] = Grant(q["login_hint"]?.takeIf { it.isNotBlank() } ?: "student", redirect, q["code_challenge"])
        return redirect + (if ('?' in redirect) "&" else "?") + "code=${enc(code)}" + (q["state"]?.let { "&state=${enc(it)}" } ?: "")
    }

    private fun handle(ex: HttpExchange) {
        val res = try {
            val req = parse(ex)
            synchronized(this) {
                req.headers["Digs-Device-Id"]?.let { device -> headersSeen[device] = req.headers.filterKeys { it.startsWith("Digs-", true) }.toSortedMap(String.CASE_INSENSITIVE_ORDER) }
                route(req)
            }
        } catch (e: ApiError) {
            Res(e.status, json.encodeToString(ErrorBody(e.error, e.title, e.code)).toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
            Res(500, json.encodeToString(ErrorBody(e.toString())).toByteArray())
        }
        ex.responseHeaders.add("Content-Type", res.type)
        res.location?.let { ex.responseHeaders.add("Location", it) }
        ex.sendResponseHeaders(res.status, if (res.body.isEmpty()) -1 else res.body.size.toLong())
        ex.responseBody.use { it.write(res.body) }
    }

    private fun parse(ex: HttpExchange): Req {
        val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
        ex.requestHeaders.forEach { (k, v) -> headers[k] = v.first() }
        val body = ex.requestBody.readBytes()
        val type = headers["Content-Type"] ?: ""
        val form = mutableMapOf<String, String>()
        var file: ByteArray? = null
        if (type.startsWith("multipart/", true)) {
            // Multipart: text fields into form, the part with a filename (or named "file") is the file.
            val boundary = "--" + type.substringAfter("boundary=").trim('"', ' ')
            String(body, Charsets.ISO_8859_1).split(boundary).drop(1).filter { !it.startsWith("--") }.forEach { part ->
                val head = part.substringBefore("\r\n\r\n")
                val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
                val name = Regex("""(?:^|[;\s])name="?([^";\r\n]*)""").find(head)?.groupValues?.get(1)
                if (name == "file" || "filename=" in head) file = content
                else if (name != null) form[name] = String(content, Charsets.UTF_8)
            }
        } else if (body.isNotEmpty()) form += parseQuery(String(body, Charsets.UTF_8))
        val path = ex.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, Charsets.UTF_8) }
        return Req(ex.requestMethod.uppercase(), path, parseQuery(ex.requestURI.rawQuery ?: ""), form, headers, file)
    }

    private fun route(r: Req): Res {
        val p = r.path
        return when ("${r.method} ${p.joinToString("/")}") {
            "GET campuses" -> ok(CampusListResult(data.campuses.sortedBy { it.name }.toTypedArray()))
            "GET properties/searchGroups" -> ok(ProductSearchGroupResult(data.searchGroups.sortedBy { it.position }, data.filters.sortedBy { it.position }, data.searchSettings))
            "GET properties" -> ok(ProductCategorySearchResult(
                search(r.query["campusID"], r.query.filterKeys { it != "campusID" }.mapValues { it.value.split(',') }).map { it.basicInfo },
                data.mians.filter { it.live && it.liveInSearch }.sortedBy { it.rank }, data.mianSettings,
            ))
            "GET properties/favourites" -> ok(favouritesOf(r).map { property(it).basicInfo })
            "POST properties/favourites" -> ok(Unit.also { favouritesOf(r) += property(r.need("propertyID")).id })
            "DELETE properties/favourites" -> ok(Unit.also { favouritesOf(r) -= r.need("propertyID") })
            "GET featured" -> ok(homeItems())
            "GET strings" -> ok(StringInfo(
                data.strings.flatMap { (lang, texts) -> texts.map { (id, text) -> Translation(id, lang, text) } },
                data.languages, data.defaultLanguage,
            ))
            "GET settings" -> ok(SettingsConfig(
                data.languages, data.regions, data.regions.find { it.code.equals(r.headers["Digs-Client-Region"], true) }?.code,
                data.app.supportEmail, data.app.termsUrl, data.app.privacyUrl, data.app.faqUrl,
            ))
            "GET app" -> ok(if (r.query["includeMetaData"] == "true") data.app else data.app.copy(descriptionMetadata = ""))
            "GET news" -> ok(com.obtario.common.NewsListResult(
                data.news.sortedByDescending { it.dateUnix }.toTypedArray(),
                data.mians.filter { it.live && it.liveInNews }.sortedBy { it.rank }.toTypedArray(), data.mianSettings,
            ))
            "GET profile/form" -> ok(ProfileFormResult(profileForm(), answersOf(user(r)).map { ProfileAnswer(it.key, it.value) }.toTypedArray()))
            "PATCH profile" -> ok(Unit.also { saveAnswer(user(r), r) })
            "POST profile/file" -> ok(Unit.also { upload(user(r), r) })
            "GET profile/file" -> ok("$baseUrl/files/" + enc(userFile(user(r), r).first))
            "DELETE profile/file" -> ok(deleteFile(user(r), r))
            "GET bookings" -> ok(BookingListResult(bookings[user(r)].orEmpty().sortedByDescending { it.timeCreatedUnix }.toTypedArray()))
            "POST bookings" -> ok(Unit.also { book(user(r), r) })
            "DELETE auth/account" -> ok(Unit.also { deleteAccount(user(r)) })
            "GET auth/authorize" -> Res(302, ByteArray(0), location = authorize(r.query))
            "POST auth/token" -> token(r)
            "GET auth/logout" -> Res(302, ByteArray(0), location = r.need("post_logout_redirect_uri").let { u ->
                u + (r.query["state"]?.let { (if ('?' in u) "&" else "?") + "state=" + enc(it) } ?: "")
            })
            else -> when {
                r.method == "GET" && p.size == 2 && p[0] == "properties" -> property(p[1]).let { prop ->
                    ok(PropertyGetResult(
                        prop, data.campuses.map { it to distanceKm(it.lat, it.lng, prop.lat, prop.lng) }.filter { it.second <= NEARBY_KM }
                            .sortedBy { it.second }.map { it.first }.toTypedArray(),
                        ratings[prop.id].orEmpty().values.toTypedArray(), device(r)?.let { ratings[prop.id]?.get(it) },
                    ))
                }
                r.method == "GET" && p.size == 3 && p[0] == "properties" && p[2] == "similar" -> ok(SimilarPropertiesResult(similar(property(p[1])).map { it.basicInfo }))
                r.method == "POST" && p.size == 3 && p[0] == "properties" && p[2] == "rate" -> ok(Unit.also { rate(property(p[1]), r) })
                r.method == "GET" && p.size == 2 && p[0] == "files" -> files[p[1]]?.let { Res(200, it.bytes, mimeType(it.type)) } ?: throw ApiError(404, "No such file")
                r.method == "GET" && p.size == 2 && p[0] == "img" -> Res(200, image(p[1]), "image/png")
                r.method == "GET" && p.isNotEmpty() && p[0] == "pages" -> Res(200, page(p.drop(1).joinToString(" ")), "text/html; charset=utf-8")
                else -> throw ApiError(404, "No endpoint ${r.method} /${p.joinToString("/")}")
            }
        }
    }

    private inline fun <reified T> ok(value: T) = Res(200, json.encodeToString(value).toByteArray())

    // ---- properties, search and matching

    private fun property(id: String) = data.properties.find { it.id == id } ?: throw ApiError(404, "No property $id")

    /** The campus's properties nearest first (within its radius), narrowed by `<filterID>=opt1,opt2`. */
    private fun search(campusID: String?, filters: Map<String, List<String>>): List<DigsProperty> {
        val campus = campusID?.let { id -> data.campuses.find { it.id == id } ?: throw ApiError(404, "No campus $id") }
        val matching = data.properties.filter { prop -> filters.all { (id, options) -> matchesFilter(prop, id, options) } }
        if (campus == null) return matching
        val radius = if (campus.type == CampusType.City) CITY_KM else CAMPUS_KM
        return matching.map { it to distanceKm(campus.lat, campus.lng, it.lat, it.lng) }
            .filter { it.second <= radius }.sortedBy { it.second }.map { it.first }
    }

    /** A property passes a filter when one of the chosen options' query tags all hold on its keywords; unknown filters or options narrow nothing. */
    private fun matchesFilter(prop: DigsProperty, filterID: String, chosen: List<String>): Boolean {
        val options = data.filters.find { it.id == filterID }?.options?.filter { it.value in chosen }
        if (options.isNullOrEmpty()) return true
        val keywords = prop.keywords.lowercase().split(',', ' ').filter { it.isNotBlank() }.toSet()
        return options.any { option -> option.filters.all { it.holds(keywords) } }
    }

    private fun QueryTag.holds(keywords: Set<String>): Boolean = when (this) {
        is QueryTag.Includes -> value.lowercase() in keywords
        is QueryTag.Excludes -> value.lowercase() !in keywords
        is QueryTag.MatchesOne -> tags.any { it.holds(keywords) }
        is QueryTag.MatchesAll -> tags.all { it.holds(keywords) }
        is QueryTag.MatchesNone -> tags.none { it.holds(keywords) }
    }

    /** Others in the same city first, then by shared keywords, then nearest. */
    private fun similar(prop: DigsProperty): List<DigsProperty> {
        val keywords = prop.keywords.split(',').toSet()
        return data.properties.filter { it.id != prop.id }.sortedWith(
            compareBy<DigsProperty> { it.city != prop.city }
                .thenByDescending { other -> other.keywords.split(',').count { it in keywords } }
                .thenBy { distanceKm(prop.lat, prop.lng, it.lat, it.lng) }
        ).take(SIMILAR_COUNT)
    }

    private fun homeItems(): List<HomeScreenItem> {
        val carousels = data.homeCarousels.mapNotNull { def ->
            data.carousels.find { it.id == def.carouselId }?.let { c ->
                HomeScreenItem.Carousel(
                    def.position, c.name,
                    search(c.campusID, c.filters.associate { it.filterID to it.options.toList() }).take(c.itemCount).map { it.basicInfo },
                    c.filters, c.mobileTitleSize, c.desktopTitleSize, c.campusID,
                )
            }
        }
        val mians = data.homeMians.mapNotNull { def -> data.mians.find { it.id == def.mianId && it.live }?.let { HomeScreenItem.MIAN(def.position, it) } }
        val packs = data.productGroupPacks.map { d ->
            HomeScreenItem.ProductGroupPack(d.position, ProductGroupPack(
                d.style, d.columnCount, d.aspectRatio, d.showTitle, d.showSubtitle, d.position,
                d.productGroupIds.mapNotNull { id -> data.productGroups.find { it.id == id } },
            ))
        }
        return (data.homeItems + carousels + mians + packs).sortedBy { it.position }
    }

    private fun device(r: Req) = r.headers["Digs-Device-Id"]

    private fun favouritesOf(r: Req) =
        favourites.getOrPut(device(r) ?: throw ApiError(400, "Missing Digs-Device-Id header")) { LinkedHashSet() }

    private fun rate(prop: DigsProperty, r: Req) {
        val rating = r.need("rating").toIntOrNull()?.takeIf { it in 1..5 } ?: throw ApiError(400, "A rating is 1 to 5")
        val device = device(r) ?: throw ApiError(400, "Missing Digs-Device-Id header")
        ratings.getOrPut(prop.id) { LinkedHashMap() }[device] = PropertyRating(rating, r.param("review") ?: "", now().toInt())
    }

    // ---- signed-in user: profile, documents, bookings, account

    /** The user the bearer token names; 401 without a known, unexpired token. */
    private fun user(r: Req): String {
        val token = r.headers["Authorization"]?.removePrefix("Bearer ")?.trim()
        return tokens[token]?.takeIf { it.expiresUnix > now() }?.user ?: throw ApiError(401, "Unauthorized")
    }

    private fun answersOf(user: String) = answers.getOrPut(user) { LinkedHashMap() }

    private fun profileForm() = ProfileForm(data.profileQuestions.toTypedArray(), data.dialingCodes.toTypedArray())

    private fun question(id: String) = data.profileQuestions.find { it.id == id } ?: throw ApiError(400, "No question $id")

    /** An empty answer clears it; File answers change only through profile/file. */
    private fun saveAnswer(user: String, r: Req) {
        val q = question(r.need("questionID"))
        if (q.input is ProfileQuestionInput.File) return
        val text = r.param("answer")
        if (text.isNullOrBlank()) { answersOf(user) -= q.id; return }
        val answer = try { json.decodeFromString<AnswerData>(text) } catch (e: Exception) { throw ApiError(400, "Unreadable answer to ${q.question}") }
        if (!q.input.validateGeneric(answer)) throw ApiError(400, "Invalid answer to ${q.question}")
        answersOf(user)[q.id] = answer
    }

    private fun upload(user: String, r: Req) {
        val q = question(r.need("questionID"))
        val input = q.input as? ProfileQuestionInput.File ?: throw ApiError(400, "${q.question} takes no files")
        val bytes = r.file ?: throw ApiError(400, "Missing file")
        val type = r.need("fileType")
        val uploaded = AnswerData.File.UploadedFile(r.need("fileName"), type, randomId(), bytes.size, now().toInt())
        if (!input.validateFile(uploaded)) throw ApiError(400, "Accepted: ${input.acceptedTypes.joinToString()} under ${input.maxSizeBytes} bytes")
        val old = (answersOf(user)[q.id] as? AnswerData.File)?.files.orEmpty().toList()
        if (!input.isMulti) old.forEach { files -= it.id }
        files[uploaded.id] = StoredFile(user, q.id, type, bytes)
        answersOf(user)[q.id] = AnswerData.File(((if (input.isMulti) old else emptyList()) + uploaded).toTypedArray())
    }

    private fun userFile(user: String, r: Req): Pair<String, StoredFile> {
        val id = r.need("fileID")
        val file = files[id]?.takeIf { it.user == user && it.questionID == r.need("questionID") } ?: throw ApiError(404, "No such file")
        return id to file
    }

    /** Removes the file and its entry in the answer; answers the file's id. */
    private fun deleteFile(user: String, r: Req): String {
        val (id, file) = userFile(user, r)
        files -= id
        val left = (answersOf(user)[file.questionID] as? AnswerData.File)?.files.orEmpty().filter { it.id != id }
        if (left.isEmpty()) answersOf(user) -= file.questionID
        else answersOf(user)[file.questionID] = AnswerData.File(left.toTypedArray())
        return id
    }

    /** Refused with code InvalidProfile while a required answer is missing or invalid. */
    private fun book(user: String, r: Req) {
        val given = answersOf(user)
        if (data.profileQuestions.any { q -> q.required && given[q.id]?.let { q.input.validateGeneric(it) } != true })
            throw ApiError(400, text(r, "incompleteProfileInfo", "Complete your profile information to make a booking enquiry."),
                text(r, "incompleteProfile", "Incomplete profile"), ApiErrorCode.InvalidProfile)
        val prop = property(r.need("propertyID"))
        val room = prop.rooms.find { it.id == r.need("roomID") } ?: throw ApiError(404, "No room ${r.param("roomID")}")
        val tenancy = room.tenancies.find { it.id == r.need("tenancyID") } ?: throw ApiError(404, "No tenancy ${r.param("tenancyID")}")
        if (!tenancy.available) throw ApiError(400, "This tenancy is no longer available")
        val intercept = (tenancy.bookingMethod as? BookingMethod.ManagedBySystem)?.interceptBookings == true
        bookings.getOrPut(user) { mutableListOf() } += PropertyBooking(
            randomId(), now().toInt(), prop.id, tenancy.id, prop.basicInfo, room, profileForm(),
            given.map { ProfileAnswer(it.key, it.value) }.toTypedArray(), userID = user, city = prop.city, country = prop.country,
            provider = tenancy.provider.name, interception = if (intercept) PropertyBooking.Interception.PendingInterception else null,
        )
    }

    private fun deleteAccount(user: String) {
        answers -= user
        bookings -= user
        files.entries.removeAll { it.value.user == user }
        tokens.entries.removeAll { it.value.user == user }
        refreshTokens.entries.removeAll { it.value == user }
    }

    /** The text in the client's language (Digs-Client-Language-Id), else the default language's. */
    private fun text(r: Req, id: String, default: String) =
        data.strings[r.headers["Digs-Client-Language-Id"]?.toIntOrNull()]?.get(id) ?: data.strings[data.defaultLanguage]?.get(id) ?: default

    // ---- sign-in stand-in

    private fun checkClient(clientID: String?) {
        // RFC 6749 requires a public client to send client_id to the token endpoint, but this
        // check only refuses a client_id that differs from CLIENT_ID; a missing one passes.
        if (clientID != null && clientID != CLIENT_ID) throw ApiError(400, "unauthorized_client")
    }

    /** Authorisation code (PKCE checked when a challenge was given) or refresh token → tokens naming the user. */
    private fun token(r: Req): Res {
        checkClient(r.param("client_id"))
        val user = when (r.param("grant_type")) {
            "authorization_code" -> {
                val grant = codes.remove(r.need("code")) ?: throw ApiError(400, "invalid_grant")
                // RFC 6749 requires the token request to repeat redirect_uri when the
                // authorisation request had one; here a token request without redirect_uri is
                // accepted, and only a differing value is refused.
                if (grant.redirectUri != null && r.param("redirect_uri") != null && grant.redirectUri != r.param("redirect_uri")) throw ApiError(400, "invalid_grant")
                if (grant.challenge != null && grant.challenge != r.param("code_verifier")?.let { s256(it) } && grant.challenge != r.param("code_verifier"))
                    throw ApiError(400, "invalid_grant")
                grant.user
            }
            "refresh_token" -> refreshTokens[r.need("refresh_token")] ?: throw ApiError(400, "invalid_grant")
            else -> throw ApiError(400, "unsupported_grant_type")
        }
        return ok(newToken(user))
    }

    private fun newToken(user: String): TokenBody {
        val access = randomId()
        val refresh = randomId()
        tokens[access] = Token(user, now() + TOKEN_SECONDS)
        refreshTokens[refresh] = user
        return TokenBody(access, "Bearer", TOKEN_SECONDS, refresh, user)
    }

    // ---- placeholders: images and pages

    /** A solid-colour PNG; the colour is the name's last `_RRGGBB`, grey otherwise. */
    private fun image(name: String) = images.getOrPut(name) {
        val hex = Regex("_([0-9A-Fa-f]{6})\\.png$").find(name)?.groupValues?.get(1) ?: "9E9E9E"
        val img = BufferedImage(IMAGE_W, IMAGE_H, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { color = Color(hex.toInt(16)); fillRect(0, 0, IMAGE_W, IMAGE_H); dispose() }
        ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    private fun page(title: String) = "<!DOCTYPE html><html><body><h1>${title.replace("<", "&lt;")}</h1><p>${data.app.name}</p></body></html>".toByteArray()

    private fun mimeType(type: String) = when (type.lowercase()) {
        "pdf" -> "application/pdf"; "png" -> "image/png"; "jpg", "jpeg" -> "image/jpeg"
        else -> "application/octet-stream"
    }

    companion object {
        const val CLIENT_ID = "mobile"
        private const val CAMPUS_KM = 10.0
        private const val CITY_KM = 25.0
        private const val NEARBY_KM = 15.0
        private const val SIMILAR_COUNT = 4
        private const val TOKEN_SECONDS = 3600
        private const val IMAGE_W = 320
        private const val IMAGE_H = 200

        private fun now() = System.currentTimeMillis() / 1000
        private fun randomId() = UUID.randomUUID().toString().replace("-", "")
        private fun enc(s: String) = URLEncoder.encode(s, Charsets.UTF_8)
        private fun s256(verifier: String) =
            Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))

        private fun parseQuery(q: String): Map<String, String> = q.split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
        }

        /** Great-circle distance in km. */
        private fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLng = Math.toRadians(lng2 - lng1)
            val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
            return 6371 * 2 * asin(sqrt(a))
        }
    }
}

/** Starts the stand-in on 127.0.0.1:`args[0]` (default 8080) with stubs/server/data.json, or `args[1]`. */
fun main(args: Array<String>) {
    val server = StubServer(File(args.getOrNull(1) ?: "stubs/server/data.json"))
    server.start(args.getOrNull(0)?.toInt() ?: 8080)
    println("Stand-in API server at ${server.baseUrl}")
}
