/*
 * Part of the backend stand-in (see Backend): uploads (/p/files, and the IM upload host's
 * /v1/files/pictures and /v1/files/videos, which share this server), the stored files, the user
 * agreement page and the app repository for the update check.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

class AppApi {

	static void register(final Backend b) {
		Backend.Handler picture = req -> {
			JSONObject data = new JSONObject();
			data.put("picture", picture(b, req));
			return data;
		};
		b.route("POST", "/p/files", picture);
		b.route("POST", "/v1/files/pictures", picture);
		b.route("POST", "/v1/files/videos", req -> {
			JSONObject video = new JSONObject();
			video.put("url", b.storeFile(fileName(req), file(req)));
			JSONObject data = new JSONObject();
			data.put("video", video);
			return data;
		});
		b.route("GET", "/files/{name}", req -> {
			try {
				return new Backend.Page("application/octet-stream", Files.readAllBytes(b.storedFile(req.var("name")).toPath()));
			} catch (IOException e) {
				throw new Backend.ApiError(404, "文件不存在");
			}
		});
		// The user agreement page (q=1: the purchase terms part).
		b.route("GET", "/p/user_agreement", req -> Backend.Page.html("<html><body><h3>用户协议</h3>"
				+ ("1".equals(req.str("q")) ? "<p>购买服务方案即表示您同意按方案接受检查与随访服务。</p>" : "<p>欢迎使用本应用。您的健康数据仅用于为您提供医疗服务。</p>")
				+ "</body></html>"));
		// The update check: the newest version the backend offers, with its APK's URL (a file of an APK's size, 2 MB).
		b.route("GET", "/p/repository", req -> {
			JSONObject repository = (JSONObject) b.db.getJSONObject("repository").clone();
			if (repository.getString("repository") == null) {
				repository.put("repository", b.storeFile("agbuser-" + repository.getString("version") + ".apk",
						java.util.Arrays.copyOf(("APK " + repository.getString("version")).getBytes(), 2 << 20)));
				b.db.getJSONObject("repository").put("repository", repository.getString("repository"));
			}
			JSONObject data = new JSONObject();
			data.put("repository", repository);
			return data;
		});
	}

	private static byte[] file(Req req) {
		byte[] data = req.files.get("file");
		if (data == null || data.length == 0) {
			throw new Backend.ApiError(400, "没有上传文件");
		}
		return data;
	}

	private static String fileName(Req req) {
		String name = req.fileNames.get("file");
		return name == null ? "file" : name;
	}

	private static JSONObject picture(Backend b, Req req) {
		byte[] data = file(req);
		String url = b.storeFile(fileName(req), data);
		JSONObject picture = new JSONObject();
		picture.put("url", url);
		picture.put("thumbUrl", url);
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
			if (image != null) {
				picture.put("width", image.getWidth());
				picture.put("height", image.getHeight());
			}
		} catch (IOException e) {
			throw new Backend.ApiError(400, "图片格式错误");
		}
		return picture;
	}
}
