/*
 * Keeps the user id in a persistent string property, reached through a lazily created shared
 * instance; setUserId writes and saves in one step.
 */
package com.obmebex.lib.gdx.core.account;

import com.obmebex.gdx.io.persistent.property.StoredPersistentProperty;

public class UserIdStore {
	private static UserIdStore instance;

	public static final String KEY_USER_ID = "persistent_namibox_user_id";

	private StoredPersistentProperty<String> userIdProperty;

	public static UserIdStore getInstance() {
		if (instance == null) {
			instance = new UserIdStore();
		}
		return instance;
	}

	public UserIdStore() {
		// Defaults to null, so getUserId returns null until an id is stored.
		userIdProperty = new StoredPersistentProperty<String>(KEY_USER_ID, null);
	}

	public String getUserId() {
		return userIdProperty.getValue();
	}

	public void setUserId(String userId) {
		userIdProperty.setValue(userId);
		userIdProperty.save();
	}
}
