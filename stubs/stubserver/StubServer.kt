package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Stand-in for the photo board API and the ads-config server, on loopback: a board's pins are the
 * image files of data/<board>/, with URLs back here that serve the files; any other file of data/,
 * such as ads.json, is served as it is.
 */
class StubServer(private val data: File) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url = "http://${server.address.hostString}:${server.address.port}/"

    init {
        server.createContext("/") { handle(it) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) = exchange.use {
        val path = it.requestURI.path
        val board = Regex("/pidgets/boards/[^/]+/([^/]+)/pins/").matchEntire(path)
        val file = File(data, path).canonicalFile
        val body = when {
            board != null -> pins(board.groupValues[1]).toByteArray()
            file.isFile && file.path.startsWith(data.canonicalPath) -> file.readBytes()
            else -> null
        }
        it.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
        body?.let(it.responseBody::write)
    }

    private fun pins(board: String) = File(data, board).listFiles().orEmpty().sorted()
        .joinToString(",", "{\"data\":{\"pins\":[", "]}}") {
            val image = "{\"url\":\"$url$board/${it.name}\"}"
            "{\"id\":\"${it.nameWithoutExtension}\",\"images\":{\"237x\":$image,\"564x\":$image}}"
        }
}
