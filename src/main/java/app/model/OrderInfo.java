/*
 * Mutable holder for an order number plus arrays of product ids, names, tags and a two-dimensional
 * price table. Setters store the caller's array reference and getters return it unchanged, so the
 * caller and this object share the same arrays. Nothing is checked or copied, and every field is
 * null until it is set.
 */
package app.model;

public class OrderInfo {
	private double[][] priceTable;
	private String[] names;
	private String orderNo;
	private String[] productIds;
	private String[] tags;

	public void setPriceTable(double[][] priceTable) {
		this.priceTable = priceTable;
	}

	public void setProductIds(String[] productIds) {
		this.productIds = productIds;
	}

	public String[] getProductIds() {
		return productIds;
	}

	public double[][] getPriceTable() {
		return priceTable;
	}

	public String[] getNames() {
		return names;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setNames(String[] names) {
		this.names = names;
	}

	public String[] getTags() {
		return tags;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}
}
