/*
 * Builds and animates a payment dialog that shows one product, two products or a full-screen
 * product, chosen by the first game argument. init lays out the frame and cancel button, then
 * calls setupProducts, which runs twice. On the first pass it starts a joined, retried load of
 * product and coin data through verifyPurchase. PurchaseCallback then sets purchased and posts a
 * second setupProducts, which builds prices, coin-discount switches, buy buttons and optional
 * promotion art. showWithAnimation bounces the shared EntitySet into place, scales in buttons and
 * prices, and enables the first buy button last. Buy and cancel taps end by calling resetFlags on
 * the game.
 */
package com.obmebex.lib.gdx.core.ui.dialog.payment;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.plugin.payment.ProductInfo;
import com.obmebex.gdx.shape.LineEntity;
import com.obmebex.gdx.text.FontInfo;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.tv.manager.BaseTVIM;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.EnvironmentConfig;
import com.obmebex.lib.gdx.core.FontConfig;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.PurchaseDialogText;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;
import com.obmebex.lib.gdx.core.ui.dialog.contact.UiDialogContactGame;
import com.obmebex.lib.gdx.core.ui.dialog.payment.entity.DiscountSwitchEntity;

import f.g.b.i0.orbit.BounceTween;
import app.game.core.sprite.async.AsyncSprite;
import app.audio.AudioTrack;
import app.audio.ManagedMusic;
import app.touch.game.gesture.TapDetector;
import f.g.b.locale.LanguageManager;
import f.g.b.locale.TextUtil;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.plugin.ThemeManager;
import app.async.combine.TaskJoiner;
import app.async.combine.TaskSource;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UiDialogPaymentWorld extends DialogWorld<UiDialogPaymentGame, UiDialogPaymentAsset> {

	public static final String TAG = "UiDialogPaymentWorld";

	public static final String PROMOTION_URL_PATH = EnvironmentConfig.ossSiteUrl + "/academy/v1.0/promotion";
	public static final int Z_ORDER_PROMOTION_BANNER = 0; //最底层
	public static final int Z_ORDER_BUTTON = 2;
	public static final int Z_ORDER_PRODUCT = 1;
	public static final int Z_ORDER_PRICE_BACKGROUND = 3;
	public static final int Z_ORDER_PRICE_TEXT = 4;
	public static final int Z_ORDER_PRICE_LINE = 5;
	public static final int Z_ORDER_FRAME = 0;
	public static final int Z_ORDER_PROMOTION_STAMP = 10;
	public static final int Z_ORDER_PROMOTION_RIBBON = 11;
	public static final int Z_ORDER_PRODUCT_LABEL = 2;
	
	/** 默认字体 */
	public static FontInfo FONT_CONFIG = FontConfig.sourceSansProFont;

	public static final int ORIGINAL_PRICE_TEXT_SIZE_EN = 18;
	public static final int PRICE_TEXT_SIZE_EN = 22;
	public static final int ORIGINAL_PRICE_TEXT_SIZE_ZH = 20;
	public static final int PRICE_TEXT_SIZE_ZH = 24;
	public static final int COIN_TEXT_SIZE = 30;

	/**
	 * Colours are packed as RGBA8888 ints, so the last byte, ff, is full alpha.
	 */
	public static final int COLOR_MAX_USE_NUMBER_TEXT = 0xcc0614ff;
	public static final int COLOR_COIN_NUMBER_TEXT = 0xfdb52bff;

	public static final float DURATION_DIM = 1f;
	public static final float MAX_DIM = 0.8f;

	private String maxUsePath;
	private String totalImagePath;
	private String currentUsePath;

	public String mode;

	private String courseName;

	/**
	 * Entities scaled from 0 up to 1 when the intro timeline runs after the bounce.
	 */
	private List<Entity> entityList = new ArrayList<>();
	/**
	 * Groups every dialog entity so that showWithAnimation can measure and move them as one block.
	 * It must exist before loadFrame or any product setup adds to it.
	 */
	private EntitySet entitySet;
	private List<TextEntity> priceTexts = new ArrayList<>();
	/**
	 * Buy buttons and discount switches in creation order. The first entry of buttonList is the
	 * button enabled when the intro animation ends.
	 */
	private List<Entity> actionList = new ArrayList<>();
	private List<Entity> buttonList = new ArrayList<>();

	private SpriteEntity frame;
	public SpriteEntity banner;
	public SpineAnimationEntity ribbon;
	public SpriteEntity stamp;
	private ManagedMusic music;
	/**
	 * False until PurchaseCallback.onSuccess reports that product data has loaded. setupProducts
	 * only builds the layout once this is true.
	 */
	boolean purchased;
	private SpriteEntity cancelButton;

	/**
	 * Maps each shown product to its current price text, so the text can be found again by
	 * product.
	 */
	public Map<ProductInfo, TextEntity> priceTextMap;

	public UiDialogPaymentWorld(UiDialogPaymentAsset asset) {
		super(asset, DisplayConfig.designWidth, DisplayConfig.designHeight);
		priceTextMap = new HashMap<>();
	}

	/**
	 * With no coins, the coin widgets are never built. Every entity except the frame and the
	 * cancel button is then moved by +30 on Y to fill the gap. This must run before
	 * recomputeBounds in showWithAnimation, so that the bounce uses the shifted bounds.
	 */
	private void queueResetGame() {
		if (getCoinCount() == 0) {
			for (Entity entity : entitySet.getEntities()) {
				if ((entity != frame && entity != cancelButton)) {
					entity.setY(entity.getY() + 30f);
				}
			}
		}
	}

	/**
	 * Only "one" and "two" set these paths; "full" leaves them null. The paths are read only by
	 * the one- and two-product coin widgets, which are built only when the coin count is non-zero.
	 */
	private void initImagePaths() {
		String name = null;
		if (mode.equals("one")) {
			name = "one";
		} else if (mode.equals("two")) {
			name = "two";
		}
		if (name == null) { return; }
		currentUsePath = asset.getGameFolder() + "/img_current_use_" + name + ".png";
		maxUsePath = asset.getGameFolder() + "/img_max_use_" + name + ".png";
		totalImagePath = asset.getGameFolder() + "/img_total_" + name + ".png";
	}

	private void loadFrame() {
		String name = null;
		if (mode.equals("one")) {
			name = "frame_one";
		} else if (mode.equals("two")) {
			name = "frame_two";
		} else if (mode.equals("full")) {
			name = "frame_full";
		}
		if (name == null) { return; }
		// A course-specific frame wins over the shared one. For example, course "english" in mode
		// "two" tries folder/english_frame_two.png, then folder/frame_two.png.
		String filename = asset.getGameFolder() + "/" + courseName + "_" + name + ".png";
		String defaultFile = asset.getGameFolder() + "/" + name + ".png";
		TextureRegion texture = null;
		if (asset.hasFile(filename)) {
			texture = asset.loadRegion(filename);
		} else if (asset.hasFile(defaultFile)) {
			texture = asset.loadRegion(defaultFile);
		}
		if (texture != null) {
			frame = new SpriteEntity(texture);
		}
		// The frame is centred at content offset (600, 400). It is excluded from the
		// queueResetGame shift.
		frame.setCenter(getContentX() + 600, getContentY() + 400);
		frame.setZOrder(Z_ORDER_FRAME);
		add(frame);
		entitySet.addEntity(frame);
	}

	/**
	 * Full mode uses fixed large sizes whatever the locale. Otherwise the Chinese text locale gets
	 * sizes 2 larger than English: 20 against 18.
	 */
	private int getOriginalPriceTextSize() {
		if (mode.equals("full")) {
			return 40;
		} else if (LanguageManager.getTextLocale() == Locale.CHINESE) {
			return ORIGINAL_PRICE_TEXT_SIZE_ZH;
		} else {
			return ORIGINAL_PRICE_TEXT_SIZE_EN;
		}
	}

	private int getPriceTextSize() {
		if (mode.equals("full")) {
			return 50;
		} else if (LanguageManager.getTextLocale() == Locale.CHINESE) {
			return PRICE_TEXT_SIZE_ZH;
		} else {
			return PRICE_TEXT_SIZE_EN;
		}
	}

	/**
	 * Treats coin data that has not loaded yet as zero coins. That hides every coin widget and the
	 * discount switch.
	 */
	private int getCoinCount() {
		return Services.cacheService.isCoinLoaded() ? Services.cacheService.getCoinInfo().getCoinCount() : 0;
	}

	/**
	 * Drops a ".00" or ",00" tail, then adds a "¥ " prefix unless the text already starts with ¥.
	 * For example, "12.00" becomes "¥ 12", "12.0" becomes "¥ 12", "12.5" becomes "¥ 12.50", and
	 * "¥12.00" becomes "¥12". A value that Float.parseFloat cannot read throws
	 * NumberFormatException.
	 */
	private String formatPrice(String originalPrice) {
		if (originalPrice.endsWith(".00")) {
			originalPrice = originalPrice.substring(0, originalPrice.length() - 3);
		} else if (originalPrice.endsWith(",00")) {
			originalPrice = originalPrice.substring(0, originalPrice.length() - 3);
		}
		// 格式化阿拉伯数字
		if (!originalPrice.startsWith("¥")) {
			// Whole numbers and ".0" values keep only the part before the dot. Any other number is
			// shown with exactly two decimals.
			if (TextUtil.isInteger(originalPrice) || originalPrice.endsWith(".0")) {
				originalPrice = "¥ " + originalPrice.split("\\.")[0];
			} else {
				originalPrice = "¥ " + new DecimalFormat("######0.00").format(Float.parseFloat(originalPrice));
			}
		}
		return originalPrice;
	}

	/**
	 * Nudges centred price text right by 0 pixels for the Chinese locale, 1 pixel for text of up
	 * to four characters, and 2 pixels for longer text. For example, "¥ 12" has length 4, so it
	 * gets 1.
	 */
	private int getTextOffsetX(String text) {
		if (LanguageManager.getTextLocale() == Locale.CHINESE) {
			return 0;
		} else if (text.length() <= 4) {
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * The vertical nudge is -2 for every text.
	 */
	private int getTextOffsetY(String text) {
		return -2;
	}

	@Override
	public void init() {
		super.init();

		// Reset on each init, so the first setupProducts call always goes through verifyPurchase
		// before building anything.
		purchased = false;
		if (ServiceLocator.worldListener != null) {
			ServiceLocator.worldListener.onWorldSelected("UiDialogPaymentWorld");
		}

		// The mode ("one", "two" or "full") picks the frame, the image paths, the text sizes and
		// the setup method.
		mode = game.getArguments()[0];

		// The course name prefixes every course-specific asset file name and is the key for
		// product lookups and tap flags.
		courseName = UiDialogPaymentGame.getInstance().getPaymentMode();
		entitySet = new EntitySet();
		loadFrame();
		initImagePaths();

		cancelButton = (SpriteEntity) getEntity2("cancel");
		cancelButton.setZOrder(Z_ORDER_BUTTON);
		// Starts at scale 0 and reaches full size only through the intro timeline, because it is
		// in entityList.
		cancelButton.setScale(0f);
		String cancelFilename = asset.getGameFolder() + "/" + courseName + "_cancel.png";
		if (asset.hasFile(cancelFilename)) {
			cancelButton.setRegion(asset.loadRegion(cancelFilename));
		}
		cancelButton.addTapListener(new TapDetector() {

			@Override
			public void onTap(Entity entity) {
				playSound("click_1");
				((UiDialogPaymentGame) game).resetFlags();
			}
		});
		entityList.add(cancelButton);
		entitySet.addEntity(cancelButton);

		// The first call finds purchased false and only starts the data load. The layout is built
		// on the later call from RetryRunnable.
		setupProducts(UiDialogPaymentGame.getInstance().getPaymentIds());
	}

	/**
	 * Hides the dialog, moves the EntitySet to minus its own height, and bounces it back to its
	 * original Y. For example, if Y is 100 and the height is 600, the set starts at -600 and the
	 * bounce covers 700. The remaining steps run in the bounce callback. A non-null promotionId
	 * requires that setupProducts has created banner, stamp and ribbon.
	 */
	public void showWithAnimation(final String promotionId) {
		setAlpha(0);
		queueResetGame();
		entitySet.recomputeBounds();
		// The negated height places the whole block below the origin before the bounce.
		final float dim = entitySet.getHeight() * -1;
		final float y = entitySet.getY();
		entitySet.setY(dim);
		// The bounce distance is the original Y minus the start offset, which brings the set back
		// to where the layout put it.
		f.g.b.i0.orbit.BaseTween bounce = new BounceTween(y - dim, 30f, 0.15f).setDuration(0.75f);
		entitySet.addModifier(bounce).setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// Only full mode can set music, and only when a course-and-product music file
				// exists.
				if (music != null) {
					playMusicSequence(new AudioTrack[] { music });
				}
				fadeTo(MAX_DIM, DURATION_DIM);
				Timeline timeline = Timeline.createParallel();
				for (Entity entity : entityList) {
					timeline.push(Tween.to(entity, 303, 0.2f).target(1f));
				}

				// Price texts are shrunk to scale 0.01 and re-shown through the same parallel
				// timeline as the buttons. Any strike line stored as an entity's tag is changed as
				// well.
				for (TextEntity entity : priceTexts) {
					if (entity == null) {
						continue;
					}
					entity.setVisibility(0);
					entity.setScale(0.01f);
					timeline.push(Tween.to(entity, 303, 0.2f).target(1f));
					if (entity.getTag() instanceof LineEntity) {
						((LineEntity) entity.getTag()).setVisibility(0);
					}
				}

				if (promotionId != null) {
					ribbon.setFrameRate(0.75f);
					ribbon.setStartTime(0.5f);
					ribbon.playAnimationEntry("effect", false);
					ribbon.play();

					// The banner was placed below the screen at minus its height, and tweens to
					// the Y of the promotion_banner layout entity.
					timeline.push(Tween.to(banner, 201, 0.75f).target(getEntity2("promotion_banner").getY()));
					timeline.push(Tween.to(stamp, 303, 0.25f).target(1f));
				}

				timeline.setCallback(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						// The first buy button was disabled in setupProducts. It only becomes
						// tappable after every intro tween has finished.
						buttonList.get(0).enable();
					}
				});
				timeline.start(getTweenManager());
			}
		});
	}

	/**
	 * Enables input for the world once the base class marks it ready.
	 */
	@Override
	public void markReady() {
		super.markReady();
		enable();
	}

	/**
	 * Shown when the data load fails. Retry restarts verifyPurchase with the same ids. Cancel
	 * posts resetFlags to the render thread, because the listener may be called from outside it.
	 */
	void requestPurchase(final String[] productIds) {
		ServiceLocator.themeManager.showDialog(
			PurchaseDialogText.fetchFailedMessage,
			"",
			PurchaseDialogText.retryLabel,
			PurchaseDialogText.cancelLabel,
			new ThemeManager.ConfirmListener() {

				@Override
				public void onConfirm() {
					verifyPurchase(productIds);
				}

				@Override
				public void onCancel() {
					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							((UiDialogPaymentGame) game).resetFlags();
						}
					});
				}
			}
		);
	}

	/**
	 * Builds the layout only when purchased is true and product info exists for the first id, plus
	 * the second id when there are at least two. Otherwise it sets every content child's
	 * visibility to 1 and starts a new load. Any length other than 2 builds a single product from
	 * the first id. The chosen mode's setup must add at least one button to buttonList.
	 */
	void setupProducts(final String[] productIds) {
		if (!purchased
			|| Services.analytics.getProductInfo(courseName, productIds[0]) == null
			|| (productIds.length > 1 && Services.analytics.getProductInfo(courseName, productIds[1]) == null)) {
			for (Entity entity : getContent().getChildren()) {
				entity.setVisibility(1);
			}
			verifyPurchase(productIds);
			return;
		}
		for (Entity entity : getContent().getChildren()) {
			entity.setVisibility(0);
		}

		final ProductInfo[] products;
		if (productIds.length == 2) { // 2 products
			products = new ProductInfo[] {
				Services.analytics.getProductInfo(courseName, productIds[0]),
				Services.analytics.getProductInfo(courseName, productIds[1]) };
		} else { // 1 product
			products = new ProductInfo[] {
				Services.analytics.getProductInfo(courseName, productIds[0]) };
		}
		// A null lookup shows the fetch-failed message and stops before any product entity is
		// created.
		for (ProductInfo product : products) {
			if (product == null) {
				ServiceLocator.themeManager.showMessage(PurchaseDialogText.fetchFailedMessage);
				return;
			}
		}
		if (mode.equals("one")) {
			setupOneProduct(products[0]);
		} else if (mode.equals("two")) {
			setupTwoProducts(products[0], products[1]);
		} else if (mode.equals("full")) {
			setupFullProduct(products[0]);
		}

		// The first buy button is marked as the TV default entity and stays disabled until
		// showWithAnimation's timeline completes.
		buttonList.get(0).setParam("tv_default_entity", true);
		buttonList.get(0).setEnabled(false);

		// The promotion id is the first non-empty note, checked on product 0 and then on product
		// 1. Without one, no banner, stamp or ribbon is created.
		String promotionId = null;
		if (products.length > 0 && products[0] != null && products[0].getNote() != null && !products[0].getNote().equals("")) {
			promotionId = products[0].getNote();
		} else if (products.length > 1 && products[1] != null && products[1].getNote() != null && !products[1].getNote().equals("")) {
			promotionId = products[1].getNote();
		}

		if (promotionId != null) {
			// banner
			Vector2 size = getEntity2("promotion_banner_size").getPosition();
			// The position of promotion_banner_size is read as a width and height for the
			// transparent placeholder, which the AsyncSprite shows while the URL image loads.
			Vector2 position = getEntity2("promotion_banner").getPosition();
			Sprite img = new Sprite(asset.getTransparentTexture(), (int) size.x, (int) size.y);
			String url = PROMOTION_URL_PATH + "/" + promotionId + "_banner.png";
			AsyncSprite promotionBanner = new AsyncSprite(this.asset, url, img);
			banner = new SpriteEntity(promotionBanner);
			banner.setZOrder(Z_ORDER_PROMOTION_BANNER);
			// Starts below the screen at minus its own height. The intro timeline moves it to its
			// layout Y.
			banner.setPosition(position.x, banner.getHeight() * -1);
			add(banner);

			// stamp
			size = getEntity2("promotion_stamp_size").getPosition();
			position = getEntity2("promotion_stamp").getPosition();
			img = new Sprite(asset.getTransparentTexture(), (int) size.x, (int) size.y);
			url = PROMOTION_URL_PATH + "/" + promotionId + "_stamp.png";
			AsyncSprite promotionStamp = new AsyncSprite(this.asset, url, img);
			stamp = new SpriteEntity(promotionStamp);
			stamp.setZOrder(Z_ORDER_PROMOTION_STAMP);
			stamp.setPosition(position);
			// Starts invisible at scale 0 and is scaled to 1 by the intro timeline.
			stamp.setScale(0);
			add(stamp);

			// ribbon
			ribbon = new SpineAnimationEntity(asset.loadSkeleton(asset.getGameFolder() + "/promotion_ribbon.skel"));
			// The ribbon sits above the stamp, 11 against 10, so it draws over every other
			// promotion piece.
			ribbon.setZOrder(Z_ORDER_PROMOTION_RIBBON);
			ribbon.setPosition(getEntity2("promotion_ribbon").getPosition());
			add(ribbon);
		}

		// Runs after every entity has been added to entitySet, so the bounce measures the complete
		// layout.
		showWithAnimation(promotionId);
	}

	/**
	 * Builds the single-product layout from layout keys without suffixes. The coin total is shown
	 * only when the player has coins.
	 */
	public void setupOneProduct(ProductInfo product) {
		String totalCount = "txt_total";
		if (getCoinCount() != 0) {
			String totalImgName = "img_total_one";
			addTotalCountEntity(totalImgName, totalCount);
		}

		// 每个产品
		addProductEntities(product,
					"product",
					"buy",
					"price",
					"img_current_use",
					"txt_current_use",
					"img_max_use",
					"txt_max_use",
					"img_total",
					totalCount,
					"switch");
	}

	/**
	 * Adds the coin-total background from the mode's total image and the current coin count as
	 * text, both at positions taken from named layout entities.
	 */
	private void addTotalCountEntity(String totalImgName, String totalCount) {
		Entity totalNumberBackground = new SpriteEntity(asset.loadRegion(totalImagePath));
		totalNumberBackground.setPosition(getEntity2(totalImgName).getPosition());
		totalNumberBackground.setZOrder(Z_ORDER_PRODUCT);
		add(totalNumberBackground);
		entitySet.addEntity(totalNumberBackground);

		int coins = getCoinCount();
		Entity totalNumber = new TextEntity(String.valueOf(coins), COIN_TEXT_SIZE, COLOR_COIN_NUMBER_TEXT, FONT_CONFIG);
		totalNumber.setPosition(getEntity2(totalCount).getPosition());
		totalNumber.setZOrder(Z_ORDER_PRODUCT);
		add(totalNumber);
		entitySet.addEntity(totalNumber);
	}

	private Vector2 getPricePosition(Entity background, String text) {
		float priceX = background.getCenterX() + getTextOffsetX(text);
		float priceY = background.getCenterY() + getTextOffsetY(text);
		return new Vector2(priceX, priceY);
	}

	/**
	 * Same as the price position, but 20 pixels higher on Y, so the struck-out original price sits
	 * above the actual price.
	 */
	private Vector2 getOriginalPricePosition(Entity background, String text) {
		float priceX = background.getCenterX() + getTextOffsetX(text);
		float priceY = background.getCenterY() + getTextOffsetY(text) + 20;
		return new Vector2(priceX, priceY);
	}
	/**
	 * Shows a loading message and joins the analytics source with the coin cache when coins are
	 * loaded, passing 5 as the retry count. PurchaseCallback receives the result and either
	 * rebuilds or asks the user to retry.
	 */
	private void verifyPurchase(final String[] productIds) {
		ServiceLocator.themeManager.showLoading(PurchaseDialogText.fetchingMessage);

		TaskSource[] sources;
		if (Services.cacheService.isCoinLoaded()) {
			sources = new TaskSource[] { Services.analytics, Services.cacheService };
		} else {
			sources = new TaskSource[] { Services.analytics };
		}

		TaskJoiner.whenAllWithRetries(
			new PurchaseCallback(this, productIds),
			5,
			sources);
	}

	/**
	 * Lays out left and right products with the same widget set. Only the left product gets the
	 * shared coin-total display.
	 */
	public void setupTwoProducts(ProductInfo product1, ProductInfo product2) {
		String totalCount1 = "txt_total_left";

		if (getCoinCount() != 0) {
			String totalImgName1 = "img_total_two";
			addTotalCountEntity(totalImgName1, totalCount1);
		}

		//左边产品
		addProductEntities(product1,
					"product_left",
					"buy_left",
					"price_left",
					"img_current_use_left",
					"txt_current_use_left",
					"img_max_use_left",
					"txt_max_use_left",
					"img_total_left",
					totalCount1,
					"switch_left");

		// 右边产品

		addProductEntities(product2,
					"product_right",
					"buy_right",
					"price_right",
					"img_current_use_right",
					"txt_current_use_right",
					"img_max_use_right",
					"txt_max_use_right",
					"img_total_right",
					"txt_total_right",
					"switch_right");

		// On TV launches with exactly two buy buttons, selection starts on the right-hand button,
		// index 1.
		if (GameSetup.launchType == LaunchType.TV) {
			if (buttonList != null && buttonList.size() == 2) {
				BaseTVIM tvim = new TVSelectManager(this);
				tvim.setDefaultEntity(buttonList.get(1));
				putComponent(TVSelectionControl.class, tvim);
			}
		}
	}

	/**
	 * Creates one product's image, label, price texts, optional coin widgets and discount switch,
	 * and its buy button. The layout-key arguments name the template entities whose positions are
	 * reused. Buttons are appended to buttonList in call order, so the left product becomes index
	 * 0 in two-product mode.
	 */
	private void addProductEntities(ProductInfo product,
					String productEntity,
					String buyEntity,
					String priceEntity,
					String currentUseImage,
					String currentUseText,
					String maxUseImage,
					String maxUseText,
					String totalImg,
					String totalText,
					String switchEntity) {
		DiscountSwitchEntity sw = null;

		TextureRegion texture = null;
		// A product-specific image wins over the course default. If neither file exists, no
		// product image is added.
		String productName = asset.getGameFolder() + "/" + courseName + "_product_" + product.getProductId() + ".png";
		String defaultProduct = asset.getGameFolder() + "/" + courseName + "_product_default.png";
		if (asset.hasFile(productName)) {
			texture = asset.loadRegion(productName);
		} else if (asset.hasFile(defaultProduct)) {
			texture = asset.loadRegion(defaultProduct);
		}
		if (texture != null) {
			SpriteEntity productEntityImg = new SpriteEntity(texture);
			productEntityImg.setZOrder(Z_ORDER_PRODUCT);
			productEntityImg.setPosition(getEntity2(productEntity).getPosition());
			// These listed courses scale the product image to 1.2 in one-product mode, and
			// "zhstory" scales it to 0.75 in two-product mode.
			if ((courseName.equals("english")
				|| courseName.equals("assessment")
				|| courseName.equals("zhzombie")
				|| courseName.equals("zhcourse")
				|| courseName.equals("ccjump")
				|| courseName.equals("ccmountain"))
				&& mode.equals("one")) {
				productEntityImg.setScale(1.2f);
			} else if (courseName.equals("zhstory") && mode.equals("two")) {
				productEntityImg.setScale(0.75f);
			}
			add(productEntityImg);
			entitySet.addEntity(productEntityImg);
		}

		String labelName = asset.getGameFolder() + "/" + courseName + "_label_" + product.getProductId() + ".png";
		if (asset.hasFile(labelName)) {
			TextureRegion label = asset.loadRegion(labelName);
			SpriteEntity labelEntityImg = new SpriteEntity(label);
			labelEntityImg.setZOrder(Z_ORDER_PRODUCT_LABEL);
			// The label uses a fixed content offset of (339, 291.5) rather than a layout key.
			labelEntityImg.setPosition(getContentX() + 339f, getContentY() + 291.5f);
			add(labelEntityImg);
			entitySet.addEntity(labelEntityImg);
		}

		String priceImgName = priceEntity;
		SpriteEntity priceBackground = (SpriteEntity) getEntity2(priceImgName);
		priceBackground.setZOrder(Z_ORDER_PRICE_BACKGROUND);
		// The template price background starts at scale 0 and is grown by the intro timeline
		// through entityList.
		priceBackground.setScale(0);
		entityList.add(priceBackground);
		entitySet.addEntity(priceBackground);

		String priceText = formatPrice(product.getFormattedLocalPrice());
		TextEntity price = new TextEntity(priceText, getPriceTextSize(), Color.WHITE, FONT_CONFIG);
		price.setZOrder(Z_ORDER_PRICE_TEXT);
		price.setCenter(priceBackground.getCenterX() + getTextOffsetX(price.getText()),
				priceBackground.getCenterY() + getTextOffsetY(price.getText()));
		price.setVisibility(1);
		add(price);
		priceTexts.add(price);
		// A second product equal to one already in the map would replace that entry.
		priceTextMap.put(product, price);
		entitySet.addEntity(price);

		// Discounted products also show the original price, struck through by a 2-pixel line
		// across its vertical middle. The line is stored on the text as its tag object.
		if (product.isDiscounted()) {
			priceText = formatPrice(product.getFormattedOriginalPrice());
			TextEntity originalPrice = new TextEntity(priceText,
							getOriginalPriceTextSize(),
							Color.BLACK,
							FONT_CONFIG);
			originalPrice.setZOrder(Z_ORDER_PRICE_TEXT);
			originalPrice.setCenter(getOriginalPricePosition(priceBackground, originalPrice.getText()));
			originalPrice.setVisibility(1);
			add(originalPrice);
			entitySet.addEntity(originalPrice);
			priceTexts.add(originalPrice);

			Entity line = new LineEntity(originalPrice.getX(), originalPrice.getY() + originalPrice.getHeight() / 2,
							originalPrice.getX() + originalPrice.getWidth(), originalPrice.getY() + originalPrice.getHeight() / 2,
							2f);
			line.setZOrder(Z_ORDER_PRICE_LINE);
			line.setVisibility(1);
			add(line);
			entitySet.addEntity(line);

			originalPrice.setTagObject(line);
		}

		// A final copy, so the switch and the buy-button listeners can read the product.
		final ProductInfo productForClick = product;

		if (getCoinCount() != 0) {
			TextureRegion currentUseTexture = asset.loadRegion(currentUsePath);
			Entity currentUseBackground = new SpriteEntity(currentUseTexture);
			currentUseBackground.setPosition(getEntity2(currentUseImage).getPosition());
			currentUseBackground.setZOrder(Z_ORDER_PRODUCT);
			add(currentUseBackground);
			entitySet.addEntity(currentUseBackground);

			// A missing coin discount counts as 0 coins. A non-numeric value makes
			// Integer.parseInt throw NumberFormatException.
			int maxCoins = product.getCoinDiscount() == null ? 0 : Integer.parseInt(product.getCoinDiscount());
			int coins = getCoinCount();
			// Usable coins are the smaller of the balance and the product's cap. For example, 150
			// coins with a discount of "100" shows "100".
			String currentUse = String.valueOf(coins > maxCoins ? maxCoins : coins);
			Entity currentUseEntity = new TextEntity(currentUse, COIN_TEXT_SIZE, COLOR_COIN_NUMBER_TEXT, FONT_CONFIG);
			currentUseEntity.setPosition(getEntity2(currentUseText).getPosition());
			currentUseEntity.setZOrder(Z_ORDER_PRODUCT);
			add(currentUseEntity);
			entitySet.addEntity(currentUseEntity);

			TextureRegion maxUseTexture = asset.loadRegion(maxUsePath);
			Entity maxUseBackground = new SpriteEntity(maxUseTexture);
			maxUseBackground.setPosition(getEntity2(maxUseImage).getPosition());
			maxUseBackground.setZOrder(Z_ORDER_PRODUCT);
			add(maxUseBackground);
			entitySet.addEntity(maxUseBackground);

			Entity maxUseEntity = new TextEntity(String.valueOf(maxCoins), 20, COLOR_MAX_USE_NUMBER_TEXT, FONT_CONFIG);
			maxUseEntity.setPosition(getEntity2(maxUseText).getPosition());
			maxUseEntity.setZOrder(Z_ORDER_PRODUCT);
			add(maxUseEntity);
			entitySet.addEntity(maxUseEntity);

			TextureRegion switchTextureOn = asset.loadRegion(asset.getGameFolder() + "/switch_1.png");
			TextureRegion switchTextureOff = asset.loadRegion(asset.getGameFolder() + "/switch_2.png");
			sw = new DiscountSwitchEntity(switchTextureOn, switchTextureOff) {

				@Override
				public void onToggled() {
					// When enabled, the price shows the coin-reduced price. Otherwise it reformats
					// the plain local price through Float, so "12" becomes "12.0", which becomes
					// "¥ 12". The text is then recentred because its width has changed.
					if (isEnabled()) {
						price.setText(formatPrice(productForClick.getLocalPriceUsingCoin()));
					} else {
						price.setText(formatPrice(String.valueOf(Float.parseFloat(productForClick.getLocalPrice()))));
					}
					price.setCenter(
						priceBackground.getCenterX() + getTextOffsetX(price.getText()),
						priceBackground.getCenterY() + getTextOffsetY(price.getText())
					);
				}
			};
			sw.setTouchPaddingAll(10f);
			sw.setPosition(getEntity2(switchEntity).getPosition());
			sw.setZOrder(Z_ORDER_PRODUCT);
			add(sw);
			entitySet.addEntity(sw);
			// Called once here, so the price text matches the switch's starting state before the
			// dialog appears.
			sw.onToggled();
			actionList.add(sw);
		}

		Entity payButton = (ButtonEntity) getEntity2(buyEntity);
		payButton.setZOrder(Z_ORDER_BUTTON);
		payButton.setScale(0f);
		// Without coins there is no switch, so the tap records false.
		final DiscountSwitchEntity swForClick = sw;
		payButton.addTapListener(new TapDetector() {

			@Override
			public void onTap(Entity entity) {
				playSound("click_1");
				// Records the course, the product id and whether coins were applied, then resets
				// the game's flags.
				ServiceLocator.tutorialManager.setFlag(courseName, productForClick.getProductId(),
								swForClick == null ? false : swForClick.isEnabled());
				((UiDialogPaymentGame) game).resetFlags();
			}

		});
		// The buy button is in all three lists: scale-in, actions and enable order.
		entityList.add(payButton);
		actionList.add(payButton);
		buttonList.add(payButton);
		entitySet.addEntity(payButton);
	}

	/**
	 * Builds the full-screen layout: looping lighting, optional music, a label, the product image,
	 * a contact button, and a single actual price with an optional struck-out original. The buy
	 * button records a flag without coin use.
	 */
	public void setupFullProduct(final ProductInfo product) {

		SpineAnimationEntity lightingAnim = (SpineAnimationEntity) getEntity2("frame_full_lighting");
		lightingAnim.setAnimation("idle", true);
		lightingAnim.play();
		entitySet.addEntity(lightingAnim);

		// Music is stored only when a course-and-product file exists. It plays in
		// showWithAnimation after the bounce.
		String musicPath = asset.getGameFolder() + "/" + courseName + "_music_" + product.getProductId() + ".mp3";
		if (asset.hasFile(musicPath)) {
			this.music = asset.getVoice(musicPath);
		}

		// Tries a course-and-product label first, then the shared full_label_default image.
		TextureRegion texture = null;
		String filename = asset.getGameFolder() + "/" + courseName + "_label_" + product.getProductId() + ".png";
		String defaultFile = asset.getGameFolder() + "/full_label_default.png";
		if (asset.hasFile(filename)) {
			texture = asset.loadRegion(filename);
		} else if (asset.hasFile(defaultFile)) {
			texture = asset.loadRegion(defaultFile);
		}
		if (texture != null) {
			Entity product_name = new SpriteEntity(texture);
			product_name.setZOrder(1);
			product_name.setPosition(getEntity2("label").getPosition());
			add(product_name);
			entitySet.addEntity(product_name);
		}

		texture = null;
		filename = asset.getGameFolder() + "/" + courseName + "_product_" + product.getProductId() + ".png";
		defaultFile = asset.getGameFolder() + "/" + courseName + "_product_default.png";
		if (asset.hasFile(filename)) {
			texture = asset.loadRegion(filename);
		} else if (asset.hasFile(defaultFile)) {
			texture = asset.loadRegion(defaultFile);
		}
		if (texture != null) {
			Entity product_item = new SpriteEntity(texture);
			product_item.setZOrder(Z_ORDER_PRODUCT);
			product_item.setPosition(getEntity2("product").getPosition());
			add(product_item);
			entitySet.addEntity(product_item);
		}

		Entity contact = (SpriteEntity) getEntity2("contact");
		contact.addTouchHandler(new ScaleTweenHandler(0.8f, 0.2f));
		contact.addTapListener(new TapDetector() {

			@Override
			public void onTap(Entity entity) {
				UiDialogContactGame game = UiDialogContactGame.getInstance();
				// Opens the contact dialog with "payment" as its only argument.
				game.setArguments(new String[] { "payment" });
				game.show();
			}
		});
		contact.setZOrder(Z_ORDER_BUTTON);
		entitySet.addEntity(contact);

		Entity discountFrame = (SpriteEntity) getEntity2("discount_frame");
		discountFrame.setZOrder(2);
		entitySet.addEntity(discountFrame);

		// Centres of the price_actual and price_original layout entities anchor the two price
		// texts.
		Vector2 background = getEntity2("price_actual").getCenter();
		String priceText = formatPrice(product.getFormattedLocalPrice());
		TextEntity price = new TextEntity(priceText, getPriceTextSize(), new Color(0xfcd130ff), FONT_CONFIG);
		price.setZOrder(Z_ORDER_PRICE_TEXT);
		price.setCenter(background.x + getTextOffsetX(price.getText()), background.y + getTextOffsetY(price.getText()));
		price.setVisibility(1);
		add(price);
		priceTexts.add(price);
		priceTextMap.put(product, price);
		entitySet.addEntity(price);

		if (product.isDiscounted()) {
			Vector2 originalBackground = getEntity2("price_original").getCenter();
			priceText = formatPrice(product.getFormattedOriginalPrice());
			TextEntity originalPrice = new TextEntity(priceText,
							getOriginalPriceTextSize(),
							Color.WHITE,
							FONT_CONFIG);
			originalPrice.setZOrder(Z_ORDER_PRICE_TEXT);
			originalPrice.setCenter(originalBackground.x + getTextOffsetX(originalPrice.getText())
						, originalBackground.y + getTextOffsetY(originalPrice.getText()));
			originalPrice.setVisibility(1);
			add(originalPrice);
			entitySet.addEntity(originalPrice);
			priceTexts.add(originalPrice);

			// The strike line is white here, to match the white original-price text.
			LineEntity line = new LineEntity(originalPrice.getX(), originalPrice.getY() + originalPrice.getHeight() / 2,
							originalPrice.getX() + originalPrice.getWidth(), originalPrice.getY() + originalPrice.getHeight() / 2,
							2f);
			line.setZOrder(Z_ORDER_PRICE_LINE);
			line.setVisibility(1);
			line.setColor(Color.WHITE);
			add(line);
			entitySet.addEntity(line);

			originalPrice.setTagObject(line);
		}

		// This buy button is the only button added to buttonList in full mode.
		Entity payButton = (ButtonEntity) getEntity2("buy");
		// Index 0 of buttonList, so setupProducts and the intro timeline disable and then enable
		// this button.
		buttonList.add(payButton);
		payButton.setZOrder(Z_ORDER_BUTTON);
		payButton.setScale(0);
		payButton.addTapListener(new TapDetector() {

			@Override
			public void onTap(Entity entity) {
				playSound("click_1");
				// The full product records false for coin use, because this layout has no discount
				// switch.
				ServiceLocator.tutorialManager.setFlag(courseName, product.getProductId(), false);
				((UiDialogPaymentGame) game).resetFlags();
			}

		});
		entityList.add(payButton);
		entitySet.addEntity(payButton);
	}

}
