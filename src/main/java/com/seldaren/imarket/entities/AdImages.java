package com.seldaren.imarket.entities;

/**
 * One picture of an ad; image_local_path is kept on the client for a picture picked but not yet
 * uploaded.
 */
public class AdImages {
	private String id, image_path, image_thumb_path, image_local_path;

	public AdImages() {
	}

	/**
	 * A copy that can take a picked picture without changing the original.
	 */
	public AdImages(AdImages image) {
		// Strings are immutable, so copying the fields is enough: setting the local path on the
		// copy leaves the original as it was.
		id = image.id;
		image_path = image.image_path;
		image_thumb_path = image.image_thumb_path;
		image_local_path = image.image_local_path;
	}

	public String getId() {
		return id;
	}

	public String getImage_path() {
		return image_path;
	}

	public String getImage_thumb_path() {
		return image_thumb_path;
	}

	public String getImage_local_path() {
		return image_local_path;
	}

	public void setImage_local_path(String image_local_path) {
		this.image_local_path = image_local_path;
	}
}
