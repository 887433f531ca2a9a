package com.nt.sdk.tyroo.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one ad-wall product. Every value is a string, prices and percentages included, so
 * any arithmetic needs parsing first.
 */
public class AdwallProductAttribute
{
	/**
	 * deepLinkApp and packageName have no initializer, unlike every other field, so their getters
	 * return null when the JSON leaves them out.
	 */
	@SerializedName("deepLinkApp")
	private String		deepLinkApp;
	@SerializedName("packageName")
	private String		packageName;
	@SerializedName("name")
	private String		name			= new String();
	/**
	 * actualprice, discountpercent and specialprice are independent strings. Nothing here checks
	 * that, for example, actual 1000 with 20 percent off gives special 800.
	 */
	@SerializedName("actualprice")
	private String		actualprice		= new String();
	@SerializedName("discountpercent")
	private String		discountpercent	= new String();
	@SerializedName("specialprice")
	private String		specialprice	= new String();
	@SerializedName("currency")
	private String		currency		= new String();
	/**
	 * "brand" and "productbrand" are separate keys with separate fields; filling one never fills
	 * the other.
	 */
	@SerializedName("brand")
	private String		brand			= new String();
	@SerializedName("actiontype")
	private String		actiontype		= new String();
	@SerializedName("title")
	private String		title			= new String();
	/**
	 * The Java field is productId but the JSON key is "productid". Renaming the field is harmless,
	 * but changing the annotation breaks parsing.
	 */
	@SerializedName("productid")
	private String		productId		= new String();
	@SerializedName("description")
	private String		description		= new String();
	@SerializedName("cod")
	private String		cod				= new String();
	@SerializedName("productbrand")
	private String		productbrand	= new String();
	@SerializedName("gender")
	private String		gender			= new String();
	@SerializedName("offers")
	private String		offers			= new String();
	@SerializedName("emi")
	private String		emi				= new String();
	@SerializedName("deliverytime")
	private String		deliverytime	= new String();

	/**
	 * @return the title
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return the actualprice
	 */
	public String getActualprice()
	{
		return actualprice;
	}

	/**
	 * @param actualprice
	 *            the actualprice to set
	 */
	public void setActualprice(String actualprice)
	{
		this.actualprice = actualprice;
	}

	/**
	 * @return the discountpercent
	 */
	public String getDiscountpercent()
	{
		return discountpercent;
	}

	/**
	 * @param discountpercent
	 *            the discountpercent to set
	 */
	public void setDiscountpercent(String discountpercent)
	{
		this.discountpercent = discountpercent;
	}

	/**
	 * @return the specialprice
	 */
	public String getSpecialprice()
	{
		return specialprice;
	}

	/**
	 * @param specialprice
	 *            the specialprice to set
	 */
	public void setSpecialprice(String specialprice)
	{
		this.specialprice = specialprice;
	}

	/**
	 * @return the currency
	 */
	public String getCurrency()
	{
		return currency;
	}

	/**
	 * @param currency
	 *            the currency to set
	 */
	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	/**
	 * @return the brand
	 */
	public String getBrand()
	{
		return brand;
	}

	/**
	 * @param brand
	 *            the brand to set
	 */
	public void setBrand(String brand)
	{
		this.brand = brand;
	}

	/**
	 * @return the actiontype
	 */
	public String getActiontype()
	{
		return actiontype;
	}

	/**
	 * @param actiontype
	 *            the actiontype to set
	 */
	public void setActiontype(String actiontype)
	{
		this.actiontype = actiontype;
	}

	/**
	 * @return the productId
	 */
	public String getProductId()
	{
		return productId;
	}

	/**
	 * @param productId
	 *            the productId to set
	 */
	public void setProductId(String productId)
	{
		this.productId = productId;
	}

	/**
	 * @return the description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * @return the cod
	 */
	public String getCod()
	{
		return cod;
	}

	/**
	 * @param cod
	 *            the cod to set
	 */
	public void setCod(String cod)
	{
		this.cod = cod;
	}

	/**
	 * @return the productbrand
	 */
	public String getProductbrand()
	{
		return productbrand;
	}

	/**
	 * @param productbrand
	 *            the productbrand to set
	 */
	public void setProductbrand(String productbrand)
	{
		this.productbrand = productbrand;
	}

	/**
	 * @return the gender
	 */
	public String getGender()
	{
		return gender;
	}

	/**
	 * @param gender
	 *            the gender to set
	 */
	public void setGender(String gender)
	{
		this.gender = gender;
	}

	/**
	 * @return the offers
	 */
	public String getOffers()
	{
		return offers;
	}

	/**
	 * @param offers
	 *            the offers to set
	 */
	public void setOffers(String offers)
	{
		this.offers = offers;
	}

	/**
	 * @return the emi
	 */
	public String getEmi()
	{
		return emi;
	}

	/**
	 * @param emi
	 *            the emi to set
	 */
	public void setEmi(String emi)
	{
		this.emi = emi;
	}

	/**
	 * @return the deliverytime
	 */
	public String getDeliverytime()
	{
		return deliverytime;
	}

	/**
	 * @param deliverytime
	 *            the deliverytime to set
	 */
	public void setDeliverytime(String deliverytime)
	{
		this.deliverytime = deliverytime;
	}

	public String getDeepLinkApp()
	{
		return deepLinkApp;
	}

	/**
	 * Stores the value as given, null included.
	 */
	public void setDeepLinkApp(String string)
	{
		this.deepLinkApp = string;
	}

	/**
	 * @return the packageName
	 */
	public String getPackageName()
	{
		return packageName;
	}

	/**
	 * @param packageName
	 *            the packageName to set
	 */
	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}
	
}
