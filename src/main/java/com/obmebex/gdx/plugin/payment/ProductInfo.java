/*
 * Holds one product's display and price strings plus a purchased flag, formats prices with a
 * leading ¥ sign, and converts itself through toVersioned into the V1_1 subclass, which adds an
 * isBundle flag. Every field except localOriginalPrice is final, so only the original price can
 * change after construction. The no-argument constructor fills every string with an empty value,
 * so the formatting and discount methods never meet null on such an instance.
 */
package com.obmebex.gdx.plugin.payment;

import com.obmebex.gdx.proguard.JsonVersionable;
import com.obmebex.gdx.util.FieldCopier;

public class ProductInfo implements JsonVersionable<ProductInfo> {

	/**
	 * Both format methods check for and prefix only this symbol.
	 */
	public static final String CURRENCY_SYMBOL_CHINESE_ASCII = "¥";
	public static final String CURRENCY_SYMBOL_CHINESE_UNICODE = "￥";

	private final String moduleId;
	private final String productId;
	private final String name;
	private final String description;
	private final String note;
	private final String localPrice;
	private final String localPriceUsingCoin;
	/**
	 * Not final, unlike its neighbours, because setLocalOriginalPrice may replace it after
	 * construction; isDiscounted compares against it.
	 */
	private String localOriginalPrice;
	private final String coinDiscount;

	private final boolean isPurchased;

	public ProductInfo(String moduleId, String productId, String name, String description, String note, String localPrice, String localPriceUsingCoin, String localOriginalPrice, String coinDiscount, boolean isPurchased) {
		this.moduleId = moduleId;
		this.productId = productId;
		this.name = name;
		this.description = description;
		this.note = note;
		this.localPrice = localPrice;
		this.localPriceUsingCoin = localPriceUsingCoin;
		this.localOriginalPrice = localOriginalPrice;
		this.coinDiscount = coinDiscount;
		this.isPurchased = isPurchased;
	}

	public void setLocalOriginalPrice(String localOriginalPrice) {
		this.localOriginalPrice = localOriginalPrice;
	}

	public String getDescription() {
		return description;
	}

	public String getFormattedLocalPrice() {
		// format as: ¥ 4.99
		String price = getLocalPrice();
		// A price starting with the symbol has every occurrence removed and is trimmed before one
		// symbol and a space are prefixed, so "¥4.99" and "4.99" both give "¥ 4.99"; a null price
		// throws NullPointerException.
		return CURRENCY_SYMBOL_CHINESE_ASCII + " " + (price.startsWith(CURRENCY_SYMBOL_CHINESE_ASCII) ? price.replace(CURRENCY_SYMBOL_CHINESE_ASCII, "").trim() : price);
	}

	public String getLocalPriceUsingCoin() {
		return localPriceUsingCoin;
	}

	public String getModuleId() {
		return moduleId;
	}

	public String getName() {
		return name;
	}

	public String getNote() {
		return note;
	}

	public String getFormattedOriginalPrice() {
		// format as: ¥ 4.99
		String price = getLocalOriginalPrice();
		// Same rule as getFormattedLocalPrice, applied to the original price, which
		// setLocalOriginalPrice may have replaced.
		return CURRENCY_SYMBOL_CHINESE_ASCII + " " + (price.startsWith(CURRENCY_SYMBOL_CHINESE_ASCII) ? price.replace(CURRENCY_SYMBOL_CHINESE_ASCII, "").trim() : price);
	}

	public String getLocalOriginalPrice() {
		return localOriginalPrice;
	}

	public String getLocalPrice() {
		return localPrice;
	}

	public String getProductId() {
		return productId;
	}

	public boolean isDiscounted() {
		// Plain string comparison, so "¥4.99" and "4.99" count as different prices; with both
		// fields empty, as after the no-argument constructor, the result is false.
		return !localPrice.equals(localOriginalPrice);
	}

	public boolean isPurchased() {
		return isPurchased;
	}

	public String getCoinDiscount() {
		return coinDiscount;
	}

	@Override
	public V1_1 toVersioned() {
		// Builds a fresh V1_1, hands this object and it to FieldCopier.copyFields, then sets
		// isBundle to false.
		V1_1 ret = new V1_1();
		FieldCopier.copyFields(this, ret);
		ret.isBundle = false;
		return ret;
	}

	/**
	 * Sets every string to empty and the flag to false; V1_1 relies on it for its own no-argument
	 * form.
	 */
	public ProductInfo() {
		moduleId = "";
		productId = "";
		name = "";
		description = "";
		note = "";
		localPrice = "";
		localPriceUsingCoin = "";
		localOriginalPrice = "";
		coinDiscount = "";
		isPurchased = false;
	}

	public static class V1_1 extends ProductInfo {

		/**
		 * 是否是包
		 */
		public boolean isBundle;

		public V1_1() {
			super();
		}

		public boolean isBundle() {
			return isBundle;
		}

		public V1_1(String moduleId, String productId, String name, String description, String notes, String localPrice, String localPriceUsingCoin, String localOriginalPrice, String coinDiscount, boolean isBought, boolean isBundle) {
			super(moduleId, productId, name, description, notes, localPrice, localPriceUsingCoin, localOriginalPrice, coinDiscount, isBought);
			this.isBundle = isBundle;
		}

		/**
		 * Returns the same instance rather than a copy, so isBundle keeps whatever value it
		 * already has.
		 */
		@Override
		public V1_1 toVersioned() {
			return this;
		}

	}
}
