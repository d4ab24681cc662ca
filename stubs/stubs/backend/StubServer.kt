// Stand-in for the app's backend (data/domain/RetrofitInstance.kt, ApiService.kt) and the pincode
// service (RetrofitInstance2.kt), which can't be reached here. It serves every endpoint of
// ../shared/gaps/api-contract.md at the host root with in-memory state seeded from seed.json, and
// hosts the media its answers point to (Media.kt). Start it alone with `main` (README, "Stand-ins"),
// or in-process with StubServer.start(); start() points the app's base URLs (the system properties
// drupsc.baseUrl and drupsc.pincodeUrl) at it. Only test code marks a payment paid (markPaymentPaid).
package stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.util.concurrent.Executors

class StubServer(seedFile: File = File("stubs/stubs/backend/seed.json")) {

    class User(val phone: String) {
        var name = ""; var email = ""; var profession = ""; var gender = ""
        var noOfAttempts = 0; var attemptYear = 0; var fcmToken: String? = null; var notificationsSent = 0
        val owned = mutableSetOf<String>()
        val addresses = mutableMapOf<String, Map<String, String?>>()
        val doubts = mutableListOf<MutableMap<String, Any?>>()
        val positions = mutableMapOf<Int, Int>()
        val tasks = mutableMapOf<String, MutableList<MutableMap<String, Any?>>>()
    }

    private class Order(val id: String, val user: User, val courses: List<String>, val rzp: String) {
        var gatewayPaid = false; var paid = false
    }

    private class Answer(val sel: String?, val time: Int, val at: String)

    private class Attempt(val id: String, val user: User, val test: JsonObject, var msLeft: Long, var lastTick: Long, val start: String) {
        var status = "IN_PROGRESS"; var end: String? = null
        val answers = mutableMapOf<String, Answer>()
    }

    private class Req(val method: String, val path: String, val q: Map<String, String>, val body: JsonObject, val user: User?, val base: String) {
        var args = emptyList<String>()
    }

    private val seed = JsonParser.parseString(seedFile.readText()).asJsonObject
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val rnd = SecureRandom()
    private val t0 = System.currentTimeMillis()
    /** Tests may replace the clock to move live streams, test timers and dates along. */
    var clock: () -> Long = System::currentTimeMillis
    private lateinit var http: HttpServer
    val port get() = http.address.port

    private val courses = seed.getAsJsonArray("courses").map { it.asJsonObject }
    private val moduleCourse = mutableMapOf<String, String>()
    private class Video(val v: JsonObject, val folder: Int)
    private val videos = mutableMapOf<Int, Video>()
    private val tests = mutableMapOf<String, JsonObject>()
    private val otps = mutableMapOf<String, String>()
    private val users = mutableMapOf<String, User>()
    private val tokens = mutableMapOf<String, User>()
    private val orders = mutableMapOf<String, Order>()
    private val attempts = mutableMapOf<String, Attempt>()
    private var taskSeq = 0
    private val routes = mutableListOf<Pair<Regex, Req.() -> Any?>>()

    init {
        for ((cid, ms) in seed.getAsJsonObject("modules").entrySet()) for (m in ms.asJsonArray) {
            val mid = m.asJsonObject["id"].asString
            moduleCourse[mid] = cid
            for (f in list("folders", mid)) for (v in f.getAsJsonArray("videos")) videos[v.asJsonObject["id"].asInt] = Video(v.asJsonObject, f["id"].asInt)
        }
        for (ts in seed.getAsJsonObject("tests").entrySet()) for (t in ts.value.asJsonArray) tests[t.asJsonObject.s("testSeriesId")!!] = t.asJsonObject
        routes()
    }

    /** The OTP last issued to [phone] and not used yet (no SMS exists here). */
    fun otp(phone: String): String? = synchronized(this) { otps[phone] }

    /** The device token [phone]'s app saved and how many notifications went to it (no device exists here). */
    fun pushes(phone: String): Pair<String?, Int>? = synchronized(this) { users[phone]?.let { it.fcmToken to it.notificationsSent } }

    /** Test-only: the payment gateway received the money for [orderId] (our id or razorpayOrderId). */
    fun markPaymentPaid(orderId: String) = synchronized(this) { orders.values.first { it.id == orderId || it.rzp == orderId }.gatewayPaid = true }

    /** Test-only: a mentor answers the [index]th doubt of [phone]. */
    fun answerDoubt(phone: String, index: Int, answer: String) = synchronized(this) {
        users.getValue(phone).doubts[index].putAll(mapOf("answer" to answer, "isAnswer" to true, "status" to "ANSWERED"))
    }

    fun start(port: Int = 0): StubServer {
        http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { handle(it) }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-backend").apply { isDaemon = true } }
        http.start()
        System.setProperty("drupsc.baseUrl", "http://127.0.0.1:${this.port}")
        System.setProperty("drupsc.pincodeUrl", "http://127.0.0.1:${this.port}/")
        return this
    }

    fun stop() = http.stop(0)

    companion object {
        fun start(port: Int = 0) = StubServer().start(port)

        /** One server per class loader: RetrofitInstance reads its base URL once per process. */
        val shared by lazy { start() }

        @JvmStatic
        fun main(args: Array<String>) {
            val s = start(args.firstOrNull()?.toInt() ?: 8080)
            println("[stand-in] backend and pincode service on http://127.0.0.1:${s.port}")
            Thread.currentThread().join()
        }
    }

    // ---- plumbing

    private fun handle(ex: HttpExchange) {
        try {
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val base = "http://" + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port")
            val path = ex.requestURI.path
            media(path)?.let { (type, bytes) -> return send(ex, 200, type, bytes) }
            val body = runCatching { JsonParser.parseString(text).asJsonObject }.getOrElse { JsonObject() }
            val q = ex.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.associate {
                val p = it.split('=', limit = 2)
                URLDecoder.decode(p[0], "UTF-8") to URLDecoder.decode(p.getOrElse(1) { "" }, "UTF-8")
            } ?: emptyMap()
            val json = synchronized(this) {
                val user = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()?.let { tokens[it] }
                val r = Req(ex.requestMethod, path, q, body, user, base)
                val out = routes.firstNotNullOfOrNull { (re, h) -> re.matchEntire("${r.method} $path")?.let { m -> r.args = m.groupValues.drop(1); h(r) } }
                out?.let { gson.toJson(it).replace("{base}", base) }
            }
            if (json == null) send(ex, 404, "application/json", gson.toJson(fail("Not found", code = "404")).toByteArray())
            else send(ex, 200, "application/json; charset=utf-8", json.toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
            send(ex, 500, "text/plain", (e.message ?: "error").toByteArray())
        } finally {
            ex.close()
        }
    }

    private fun send(ex: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders["Content-Type"] = type
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun media(path: String): Pair<String, ByteArray>? {
        val m = Regex("/media/(?:hls/(\\d+)/(?:master|(\\d+))(?:\\.m3u8|/(\\d+)\\.ts)|pdf/([\\w-]+)\\.pdf|thumb/([\\w-]+)\\.png)").matchEntire(path) ?: return null
        val (id, h, seg, pdfName, pngName) = m.destructured
        if (pdfName.isNotEmpty()) return "application/pdf" to pdf(pdfName.replace('-', ' '))
        if (pngName.isNotEmpty()) return "image/png" to png(pngName)
        val secs = videos[id.toInt()]?.v?.s("videoDuration")?.toIntOrNull() ?: return null
        return when {
            h.isEmpty() -> "application/vnd.apple.mpegurl" to hlsMaster().toByteArray()
            h.toInt() !in VARIANTS -> null
            seg.isEmpty() -> "application/vnd.apple.mpegurl" to hlsVariant(h.toInt(), secs).toByteArray()
            seg.toInt() < segments(secs) -> "video/mp2t" to tsSegment()
            else -> null
        }
    }

    private fun on(spec: String, h: Req.() -> Any?) {
        routes += Regex(spec.replace(Regex("\\{\\w+}"), "([^/]+)")) to h
    }

    private fun env(data: Any?, ok: Boolean = true, msg: String = "Success", code: String = if (ok) "200" else "400") =
        mapOf("data" to data, "meta" to mapOf("code" to code, "message" to msg, "displayMessage" to msg, "success" to ok))

    private fun fail(msg: String, data: Any? = null, code: String = "400") = env(data, false, msg, code)

    private fun Req.auth(f: (User) -> Any?): Any? = user?.let(f) ?: fail("Session expired, please login again", code = "401")

    private fun JsonObject.s(vararg k: String) = k.firstNotNullOfOrNull { get(it)?.takeIf { e -> e.isJsonPrimitive }?.asString }
    private fun JsonObject.i(vararg k: String) = s(*k)?.toDoubleOrNull()?.toInt()
    /** The first plain value: the key names of the app's positionally built one-field requests are unknown. */
    private fun JsonObject.first() = entrySet().firstOrNull { it.value.isJsonPrimitive }?.value?.asString
    private fun list(name: String, key: String?) = key?.let { seed.getAsJsonObject(name)[it]?.asJsonArray?.map { e -> e.asJsonObject } } ?: emptyList()
    private fun course(id: String?) = courses.firstOrNull { it.s("id") == id }
    private fun iso(ms: Long) = Instant.ofEpochMilli(ms).toString()
    private fun today() = Instant.ofEpochMilli(clock()).atZone(ZoneId.systemDefault()).toLocalDate()
    private fun r1(x: Double) = Math.round(x * 10) / 10.0
    private fun hex(n: Int) = (1..n).joinToString("") { "%02x".format(rnd.nextInt(256)) }
    private fun liveStart(v: JsonObject) = t0 + v.i("startsInMinutes")!! * 60_000L
    private fun opens(t: JsonObject) = !LocalDate.parse(t.s("scheduledDate")).isAfter(today())
    private fun qs(t: JsonObject) = t.getAsJsonArray("questions").map { it.asJsonObject }
    private fun correctId(q: JsonObject) = (q.s("questionId") ?: "") + q.s("answer")!!.lowercase()

    /** A seed question as the app reads it; option ids are [prefix] + a..d, correctAnswer a copy of one option. */
    private fun question(q: JsonObject, prefix: String): Map<String, Any?> {
        val opts = q.getAsJsonArray("options").mapIndexed { i, o -> mapOf("id" to prefix + "abcd"[i], "option" to o.asString) }
        val m = linkedMapOf<String, Any?>()
        if (prefix.isNotEmpty()) m["questionId"] = prefix
        m["question"] = q.s("question")
        opts.forEachIndexed { i, o -> m["option" + "ABCD"[i]] = o }
        m["correctAnswer"] = opts["ABCD".indexOf(q.s("answer")!!)]
        m["explanation"] = q.s("explanation")
        return m
    }

    /** Folders of a module; a video's (encrypted) HLS URL only when it is free or its course is owned. */
    private fun Req.folders(mid: String, encrypt: Boolean) = list("folders", mid).map { f ->
        f.deepCopy().apply {
            add("videos", JsonArray().also { a ->
                for (e in f.getAsJsonArray("videos")) a.add(e.asJsonObject.deepCopy().apply {
                    remove("startsInMinutes"); remove("lastsMinutes")
                    if (has("streamId")) { addProperty("isLive", true); addProperty("scheduledAt", iso(liveStart(e.asJsonObject))) }
                    else { add("scheduledAt", JsonNull.INSTANCE); add("streamId", JsonNull.INSTANCE) }
                    if (s("isFree") == "true" || user?.owned?.contains(moduleCourse[mid]) == true) {
                        val url = "$base/media/hls/${s("id")}/master.m3u8"
                        addProperty("videoUrl", if (encrypt) encryptUrl(seed.s("videoKey")!!, url) else url)
                    }
                })
            })
        }
    }

    private fun month(b: JsonObject) = runCatching { YearMonth.of(b.i("year", "currentYear")!!, b.i("monthNumber", "month")!!) }
        .getOrNull()?.takeIf { it <= YearMonth.from(today()) }

    private fun Req.attempt(u: User) = attempts[body.s("attemptId") ?: ""]?.takeIf { it.user === u }

    private fun answer(a: Attempt, qid: String) = a.answers[qid].let {
        mapOf("questionId" to qid, "selectedOptionId" to it?.sel, "timeSpentSeconds" to (it?.time ?: 0), "lastAccessTime" to it?.at)
    }

    /** Questions, attempted, correct, seconds spent. */
    private fun score(a: Attempt): IntArray {
        val qs = qs(a.test)
        val sel = qs.map { a.answers[it.s("questionId")]?.sel }
        return intArrayOf(qs.size, sel.count { !it.isNullOrEmpty() }, qs.indices.count { sel[it] == correctId(qs[it]) }, a.answers.values.sumOf { it.time })
    }

    private fun pct(a: Attempt) = score(a).let { r1(it[2] * 100.0 / it[0]) }

    private fun result(a: Attempt): Map<String, Any?> {
        val (total, att, cor, time) = score(a)
        val done = attempts.values.filter { it.test === a.test && it.status == "SUBMITTED" }
        return mapOf("attemptId" to a.id, "totalQuestions" to total, "attemptedQuestions" to att, "correctAnswers" to cor,
            "wrongAnswers" to att - cor, "percentage" to pct(a), "accuracyRate" to if (att == 0) 0 else Math.round(cor * 100.0 / att).toInt(),
            "attemptRate" to Math.round(att * 100.0 / total).toInt(), "totalTimeSpentMinutes" to Math.round(time / 60.0).toInt(),
            "averageTimePerQuestionSeconds" to time / total, "rank" to "${1 + done.count { pct(it) > pct(a) }}/${done.size}")
    }

    private fun stats(a: Attempt, qs: List<JsonObject>): Map<String, Any> {
        val ans = qs.map { a.answers[it.s("questionId")] }
        val cor = qs.indices.count { ans[it]?.sel == correctId(qs[it]) }
        return mapOf("totalQuestions" to qs.size, "correctAnswers" to cor, "totalAttempted" to ans.count { !it?.sel.isNullOrEmpty() },
            "correctPercentage" to r1(cor * 100.0 / qs.size), "timeSpentSeconds" to ans.sumOf { it?.time ?: 0 }.toDouble())
    }

    private fun submit(a: Attempt) { a.status = "SUBMITTED"; a.end = iso(clock()) }

    private fun task(title: String, desc: String, fixed: Boolean) = mutableMapOf<String, Any?>(
        "id" to ++taskSeq, "title" to title, "description" to desc, "completed" to false, "createdAt" to iso(clock()), "fixed" to fixed)

    /** A user's tasks for a course and day; the course's fixed tasks from the seed come first. */
    private fun tasks(u: User, c: String, d: String) = u.tasks.getOrPut("$c/$d") {
        (seed.getAsJsonObject("dailyTasks")[c]?.asJsonArray ?: JsonArray()).map { task(it.asString, "", true) }.toMutableList()
    }

    // ---- endpoints, in the order of api-contract.md

    private fun routes() {
        // Auth, session, profile
        on("POST /v1/login/init") {
            val phone = body.s("mobileNumber") ?: ""
            if (!phone.matches(Regex("\\d{10}"))) return@on fail("Please enter a valid 10-digit mobile number")
            val otp = otps.getOrPut(phone) { "%04d".format(rnd.nextInt(10_000)) }
            println("[stand-in] OTP for $phone: $otp")
            env(mapOf("message" to "OTP sent"))
        }
        on("POST /v1/login/submit-otp") {
            val phone = body.s("mobileNumber") ?: ""
            if (otps[phone] == null || otps[phone] != body.s("otp")) return@on fail("Invalid OTP, please try again")
            otps.remove(phone)
            val u = users.getOrPut(phone) { User(phone) }
            val token = hex(24).also { tokens[it] = u }
            env(mapOf("verified" to true, "token" to token, "status" to if (u.name.isNotEmpty() && u.email.isNotEmpty()) "COMPLETED" else "NEW"))
        }
        on("GET /v1/login/check-token-validity") {
            if (user != null) env(mapOf("success" to true)) else fail("Session expired, please login again", mapOf("success" to false), "401")
        }
        on("POST /v1/login/submit-details") {
            auth { u ->
                val name = body.s("name", "fullName", "userName")?.trim()
                val email = body.s("email", "emailId", "emailAddress")?.trim()
                if (name.isNullOrEmpty() || email?.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) != true) fail("Please enter a valid name and email")
                else { u.name = name; u.email = email; env(null, msg = "Details saved") }
            }
        }
        on("POST /v1/login/submit-additional-details") {
            auth { u ->
                u.noOfAttempts = body.i("noOfAttempts") ?: u.noOfAttempts
                u.attemptYear = body.i("attemptYear") ?: u.attemptYear
                u.profession = body.s("profession") ?: u.profession
                u.gender = body.s("gender") ?: u.gender
                env(null, msg = "Details updated")
            }
        }
        on("GET /v1/login/get-profile-details") {
            auth { u ->
                env(mapOf("name" to u.name, "email" to u.email, "number" to u.phone, "noOfAttempts" to u.noOfAttempts,
                    "attemptYear" to u.attemptYear, "profession" to u.profession, "gender" to u.gender))
            }
        }
        on("GET /v1/version/android/{v}") {
            val (have, min) = listOf(args[0], seed.s("minVersion")!!).map { v -> v.split('.').map { it.toIntOrNull() ?: 0 } }
            val diff = (0 until maxOf(have.size, min.size)).map { have.getOrElse(it) { 0 } - min.getOrElse(it) { 0 } }.firstOrNull { it != 0 } ?: 0
            env(mapOf("success" to if (diff >= 0) "OK" else "UPDATE_REQUIRED"))
        }

        // Courses, modules, videos, materials
        on("GET /v1/courses/get-courses-list") { env(courses) }
        on("GET /v1/courses/get-my-courses") { auth { u -> env(courses.filter { it.s("id") in u.owned }) } }
        on("POST /v1/courses/recommendation") {
            val id = body.s("courseId")
            if (course(id) == null) fail("Course not found")
            else env(mapOf("recommendedCourses" to (seed.getAsJsonObject("recommendations")[id] ?: JsonArray())))
        }
        on("GET /v1/courses/get-modules") { env(list("modules", q["courseId"])) }
        on("GET /v1/courses/get-services-for-course/{id}") { env(mapOf("services" to (seed.getAsJsonObject("services")[args[0]] ?: JsonArray()))) }
        on("GET /v1/courses/get-courses-new-with-live") { auth { env(folders(q["moduleId"] ?: "", true)) } }
        on("GET /v1/courses/get-courses-from-module") { env(folders(q["moduleId"] ?: "", false)) }
        on("GET /v1/courses/study-material") { auth { env(list("studyMaterial", q["moduleId"])) } }
        on("GET /v1/tracking/{folderId}/tracking-info") {
            auth { u ->
                env(videos.filter { it.value.folder.toString() == args[0] }.keys.mapNotNull { id ->
                    (u.positions[id] ?: seed.getAsJsonObject("tracking")["$id"]?.asInt)?.let { mapOf("videoId" to id, "lastPosition" to it) }
                })
            }
        }
        on("POST /v1/tracking/save-status") {
            auth { u ->
                val id = body.i("videoId")
                val pos = body.i("videoDuration", "lastPosition")
                if (id == null || pos == null || id !in videos) fail("Unknown video")
                else { u.positions[id] = pos; env(null, msg = "Status saved") }
            }
        }
        on("POST /new/v1/live/live-stream-status/{streamId}") {
            val (id, v) = videos.entries.firstOrNull { it.value.v.s("streamId") == args[0] }?.let { it.key to it.value.v } ?: return@on fail("Live stream not found")
            val start = liveStart(v)
            val status = when {
                clock() < start -> "NOT_STARTED"
                clock() < start + v.i("lastsMinutes")!! * 60_000L -> "STREAMING"
                else -> "COMPLETED"
            }
            val sid = args[0]
            env(mapOf("streamUrl" to "$base/media/hls/$id/master.m3u8", "scheduledTime" to iso(start), "title" to v.s("title"), "streamId" to sid,
                "status" to status, "rtmpUrl" to "rtmp://127.0.0.1/live/$sid", "chatRoomId" to "room-$sid", "chatUrl" to "$base/chat/room-$sid",
                "streamKey" to "key-$sid"), msg = if (status == "COMPLETED") "Live stream has already been completed" else "Success")
        }
        on("GET /v1/communicate/get-course-update/{courseId}") { env(list("notifications", args[0])) }
        on("GET /v1/courses/is-address-required") {
            auth { u ->
                val c = q["courseId"] ?: ""
                env(mapOf("success" to (seed.getAsJsonObject("services")[c]?.asJsonArray?.any { it.asString == "ADDRESS" } == true && c !in u.addresses)))
            }
        }
        on("POST /v1/courses/add-address") {
            auth { u ->
                val c = body.s("courseId", "course_id") ?: ""
                if (c in u.addresses) return@auth env(null, msg = "Address already saved")
                val a = mapOf("name" to body.s("name"), "phoneNumber" to body.s("phoneNumber", "mobile"), "email" to body.s("email"),
                    "addressLine1" to body.s("addressLine1", "flat_no"), "addressLine2" to body.s("addressLine2", "area"),
                    "state" to body.s("state"), "city" to body.s("city"), "zipCode" to body.s("zipCode", "pin_code"))
                if (course(c) == null || a["name"].isNullOrBlank() || a["addressLine1"].isNullOrBlank() ||
                    a["phoneNumber"]?.matches(Regex("\\d{10}")) != true || a["zipCode"]?.matches(Regex("\\d{6}")) != true
                ) fail("Please check the address details", mapOf("success" to false))
                else { u.addresses[c] = a; env(mapOf("success" to true), msg = "Address saved") }
            }
        }
        on("GET /api/pincode/{pin}") {
            val offices = list("pincodes", args[0]).ifEmpty { null }
            mapOf("Message" to if (offices == null) "No records found" else "Number of Post office(s) found: ${offices.size}",
                "Status" to if (offices == null) "Error" else "Success",
                "PostOffice" to offices?.map { mapOf("Name" to it.s("name"), "District" to it.s("district"), "State" to it.s("state"), "Country" to "India") },
                "postOffice" to offices)
        }

        // Purchases, payments, invoices
        on("POST /v4/payment/create-order") {
            auth { u ->
                val ids = (body.entrySet().firstOrNull { it.value.isJsonArray }?.value?.asJsonArray?.map { it.asString }
                    ?: listOfNotNull(body.s("courseId"))).filter { it.isNotBlank() }
                val cs = ids.map { course(it) ?: return@auth fail("Course $it not found") }
                if (cs.isEmpty()) return@auth fail("Please choose a course")
                val amount = cs.sumOf { Math.round((it["priceAfterDiscount"].asDouble + it["gstAfterDiscount"].asDouble) * 100) }
                val o = Order("ORD-${orders.size + 1}", u, ids, "order_" + hex(7)).also { orders[it.id] = it }
                env(mapOf("orderId" to o.id, "razorpayOrderId" to o.rzp, "amount" to "$amount"))
            }
        }
        on("POST /v1/razorpay/auth") {
            auth { val rz = seed.getAsJsonObject("razorpay"); env(mapOf("encryptedKey" to encryptKey(rz.s("encKey")!!, rz.s("keyId")!!))) }
        }
        on("POST /v4/payment/check-status") {
            auth { u ->
                val id = body.s("orderId", "order_id") ?: body.entrySet().map { it.value }.firstOrNull { it.isJsonPrimitive && it.asString in orders }?.asString
                val o = orders[id ?: ""]?.takeIf { it.user === u }
                when {
                    o == null -> fail("Order not found")
                    !o.gatewayPaid -> fail("Payment not received yet")
                    else -> { o.paid = true; u.owned += o.courses; env(null, msg = "Payment successful") }
                }
            }
        }
        on("GET /v1/invoice/get-invoice") {
            auth { u ->
                env(orders.values.filter { it.user === u && it.paid }.flatMap { o ->
                    o.courses.map { mapOf("invoiceUrl" to "{base}/media/pdf/invoice-${o.id}-$it.pdf", "courseId" to it) }
                })
            }
        }

        // Test series
        on("GET /v1/test-series/get-all-test/{courseId}") {
            auth {
                env(list("tests", args[0]).map { t ->
                    JsonObject().apply {
                        t.entrySet().filter { it.key != "questions" }.forEach { (k, v) -> add(k, v) }
                        addProperty("totalQuestions", "${qs(t).size}")
                        addProperty("testLocked", !opens(t))
                    }
                })
            }
        }
        on("POST /v1/test-series/check-test-attempt") {
            auth { u ->
                val t = body.s("testSeriesId", "testId") ?: body.first() ?: ""
                if (t !in tests) return@auth fail("Test not found")
                val a = attempts.values.lastOrNull { it.user === u && it.test === tests[t] }
                env(mapOf("status" to (a?.status ?: "NOT_STARTED"), "reviewMode" to (a?.status == "SUBMITTED"), "attemptId" to a?.id))
            }
        }
        on("POST /v1/test-series/start-attempt") {
            auth { u ->
                val t = tests[body.s("testSeriesId", "testId") ?: body.first() ?: ""] ?: return@auth fail("Test not found")
                if (!opens(t)) return@auth fail("This test is not open yet")
                var a = attempts.values.lastOrNull { it.user === u && it.test === t }
                if (a?.status == "SUBMITTED") return@auth fail("This test is already submitted")
                if (a == null) a = Attempt("${attempts.size + 1}", u, t, t.i("duration")!! * 60_000L, clock(), iso(clock())).also { attempts[it.id] = it }
                else a.lastTick = clock() // time while the test was closed does not count
                val ids = qs(t).map { it.s("questionId")!! }
                env(mapOf("attemptId" to a.id, "testSeriesId" to t.s("testSeriesId"), "startTime" to a.start, "endTime" to a.end, "status" to a.status,
                    "score" to null, "totalQuestions" to ids.size, "durationLeft" to (a.msLeft / 1000).toInt(), "answers" to ids.map { answer(a, it) },
                    "totalTimeSpentSeconds" to a.answers.values.sumOf { it.time }))
            }
        }
        on("GET /v1/test-series/get-questions/{testSeriesId}") {
            val t = tests[args[0]] ?: return@on fail("Test not found", emptyList<Any>())
            val all = qs(t)
            val size = q["size"]?.toIntOrNull()?.takeIf { it > 0 } ?: all.size
            val page = all.drop((q["page"]?.toIntOrNull() ?: 0) * size).take(size)
            if (page.isEmpty()) fail("No more questions", emptyList<Any>()) else env(page.map { question(it, it.s("questionId")!!) })
        }
        on("POST /v1/test-series/submit-answer") {
            auth { u ->
                val a = attempt(u) ?: return@auth fail("Attempt not found", mapOf("success" to false))
                val qid = body.s("questionId")
                if (a.status != "IN_PROGRESS" || qs(a.test).none { it.s("questionId") == qid }) return@auth fail("Answer not saved", mapOf("success" to false))
                a.answers[qid!!] = Answer(body.s("selectedOptionId"), body.i("timeSpentSeconds") ?: 0, iso(clock()))
                env(mapOf("success" to true))
            }
        }
        on("POST /v1/test-series/get-submitted-answers") {
            auth { u ->
                val a = attempt(u) ?: return@auth fail("Attempt not found", emptyList<Any>())
                env((body.s("questionId")?.let { listOf(it) } ?: qs(a.test).map { it.s("questionId")!! }).map { answer(a, it) })
            }
        }
        on("POST /v1/test-series/update-test-timer") {
            auth { u ->
                val a = attempt(u) ?: return@auth fail("Attempt not found", mapOf("success" to false))
                if (a.status != "IN_PROGRESS") return@auth fail("Test already submitted", mapOf("success" to false))
                a.msLeft -= minOf(clock() - a.lastTick, 15_000L) // a gap longer than a tick means the test was closed
                a.lastTick = clock()
                if (a.msLeft > 0) env(mapOf("success" to true))
                else { a.msLeft = 0; submit(a); env(mapOf("success" to true), msg = "Time is up, the test was submitted") }
            }
        }
        on("POST /v1/test-series/submit-test") {
            auth { u ->
                val a = attempt(u) ?: return@auth fail("Attempt not found")
                if (a.status == "IN_PROGRESS") submit(a)
                env(result(a))
            }
        }
        on("POST /v1/test-series/get-test-result") {
            auth { u ->
                val a = attempt(u) ?: return@auth fail("Attempt not found")
                if (a.status != "SUBMITTED") fail("The test is not submitted yet") else env(result(a))
            }
        }
        on("POST /v1/test-series/get-enhanced-result") {
            auth { u ->
                val a = attempt(u) ?: return@auth fail("Attempt not found")
                val done = attempts.values.filter { it.test === a.test && it.status == "SUBMITTED" }.ifEmpty { listOf(a) }
                env(mapOf("basicResults" to result(a), "questionStatistics" to qs(a.test).map { q ->
                    val id = q.s("questionId")!!
                    val ans = done.mapNotNull { it.answers[id] }
                    mapOf("questionId" to id, "correctPercentage" to r1(ans.count { it.sel == correctId(q) } * 100.0 / done.size),
                        "averageTimeSpentSeconds" to r1(ans.sumOf { it.time } / done.size.toDouble()),
                        "percentageAttempted" to r1(ans.count { !it.sel.isNullOrEmpty() } * 100.0 / done.size))
                }))
            }
        }
        on("POST /v1/test-series/get-topic-analysis") {
            auth { u ->
                val a = attempt(u) ?: return@auth fail("Attempt not found")
                val byLevel = { l: List<JsonObject> -> l.groupBy { it.s("difficulty") ?: "MEDIUM" }.mapValues { stats(a, it.value) } }
                val topics = qs(a.test).groupBy { it.s("topic") ?: "General" }.map { (name, l) ->
                    mapOf("topicId" to name.lowercase(), "topicName" to name) + stats(a, l) + ("difficultyStats" to byLevel(l))
                }
                env(mapOf("topicAnalysis" to topics, "weakTopics" to topics.filter { (it["correctPercentage"] as Double) < 50 }.map { it["topicName"] },
                    "difficultyStats" to byLevel(qs(a.test)),
                    "suggestedTopics" to topics.filter { it["totalAttempted"] != it["totalQuestions"] }.map { it["topicName"] }))
            }
        }

        // Current affairs and HOTS
        on("POST /v1/currentAffairs/getCaByDate") {
            val d = runCatching { LocalDate.parse(body.s("date") ?: body.first()) }.getOrNull()?.takeIf { !it.isAfter(today()) }
                ?: return@on env(null, msg = "No current affairs for this date")
            val pool = seed.getAsJsonArray("caQuestions").map { it.asJsonObject }
            env(mapOf("date" to "$d", "pdfUrl" to "{base}/media/pdf/ca-$d.pdf",
                "mcqQuestions" to (0 until 5).map { question(pool[Math.floorMod(d.toEpochDay() + it, pool.size.toLong()).toInt()], "") }))
        }
        on("POST /v1/currentAffairs/getMonthlyCA") { env(mapOf("pdfUrl" to (month(body)?.let { "{base}/media/pdf/ca-$it.pdf" } ?: ""))) }
        on("POST /v1/currentAffairs/getWeeklyCA") {
            env(mapOf("weekUrls" to (month(body)?.let { m -> (1..4).associate { "Week $it" to "{base}/media/pdf/ca-$m-w$it.pdf" } } ?: emptyMap())))
        }
        on("GET /new/api/v1/yearly-ca") {
            env(seed.getAsJsonArray("yearly").map { e -> e.asJsonObject.deepCopy().apply { addProperty("pdfUrl", "{base}/media/pdf/ca-year-${s("year")}.pdf") } })
        }
        on("POST /v1/currentAffairs/get-hots-section") { env(seed["hots"]) }

        // Doubts
        on("POST /v1/communicate/create-doubt") {
            auth { u ->
                val text = body.s("doubt", "question")
                if (text.isNullOrBlank()) fail("Please write your doubt")
                else env(mutableMapOf<String, Any?>("courseId" to body.s("courseId"), "question" to text, "answer" to "", "isAnswer" to false,
                    "timestamp" to iso(clock()), "status" to "ACTIVE").also { u.doubts += it }, msg = "Doubt submitted")
            }
        }
        on("GET /v1/communicate/get-complete-conversation") { auth { u -> env(u.doubts) } }

        // Daily activity
        on("POST /new/v1/todo/get-tasks-for-today") { auth { u -> env(tasks(u, body.s("courseId") ?: "", body.s("date") ?: "${today()}")) } }
        on("POST /new/v1/todo/save-user-task") {
            auth { u ->
                val title = body.s("title")
                if (title.isNullOrBlank()) fail("Please enter a task", mapOf("success" to false))
                else { tasks(u, body.s("courseId") ?: "", "${today()}") += task(title, body.s("description") ?: "", false); env(mapOf("success" to true), msg = "Task saved") }
            }
        }
        on("POST /new/v1/todo/task-completion") {
            auth { u ->
                val t = u.tasks.values.flatten().firstOrNull { it["id"] == body.i("taskId") } ?: return@auth fail("Task not found", mapOf("success" to false))
                t["completed"] = t["completed"] != true // the app sends status 1 for both ticking and unticking
                env(mapOf("success" to true))
            }
        }

        // Push notifications
        on("POST /v1/notify/save-token") { auth { u -> u.fcmToken = body.s("fcm_Token", "fcmToken", "token"); env(null, msg = "Token saved") } }
        on("POST /v1/notify/send-notification") { auth { u -> if (u.fcmToken == null) fail("No device token saved") else { u.notificationsSent++; env(null, msg = "Notification sent") } } }
    }
}
