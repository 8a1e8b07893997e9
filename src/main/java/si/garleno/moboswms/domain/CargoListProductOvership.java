/*
 * Parcelable value object carrying a product's id, code and name with two BigDecimal amounts, a
 * cargo-list amount and an ordered amount. writeToParcel and the Parcel constructor must handle
 * the fields in the same order.
 */
package si.garleno.moboswms.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class CargoListProductOvership implements Parcelable
{
	private int id_product;
	private String product_code;
	private String product_name;
	private BigDecimal cargo_list_amount;
	private BigDecimal ordered_amount;
	
	/**
	 * Lets Android rebuild instances and arrays from a Parcel. It delegates to the protected
	 * Parcel constructor.
	 */
	public static final Creator<CargoListProductOvership> CREATOR = new Creator<CargoListProductOvership>()
	{
		@Override
		public CargoListProductOvership createFromParcel(Parcel in)
		{
			return new CargoListProductOvership(in);
		}
		
		@Override
		public CargoListProductOvership[] newArray(int size)
		{
			return new CargoListProductOvership[size];
		}
	};
	
	@Override
	public int describeContents()
	{
		// No file descriptors are written, so 0 is returned.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Write order is id, code, name, cargo-list amount, ordered amount. Changing it without
		// changing the reading constructor misreads every field.
		dest.writeInt(getId_product());
		dest.writeString(getProduct_code());
		dest.writeString(getProduct_name());
		// BigDecimal has no Parcel primitive, so it goes through Java serialization. A null amount
		// is written as null and read back as null.
		dest.writeSerializable(getCargo_list_amount());
		dest.writeSerializable(getOrdered_amount());
	}
	
	/**
	 * Leaves id at 0 and the code, name and both amounts null until the setters are called.
	 */
	public CargoListProductOvership() {}
	
	protected CargoListProductOvership(Parcel in)
	{
		setId_product(in.readInt());
		setProduct_code(in.readString());
		setProduct_name(in.readString());
		// The cast relies on the same slot having been written from a BigDecimal (or null) in
		// writeToParcel.
		setCargo_list_amount((BigDecimal) in.readSerializable());
		setOrdered_amount((BigDecimal) in.readSerializable());
	}
	
	public int getId_product()
	{
		return id_product;
	}
	
	public void setId_product(int id_product)
	{
		this.id_product = id_product;
	}
	
	public String getProduct_code()
	{
		return product_code;
	}
	
	public void setProduct_code(String product_code)
	{
		this.product_code = product_code;
	}
	
	public String getProduct_name()
	{
		return product_name;
	}
	
	public void setProduct_name(String product_name)
	{
		this.product_name = product_name;
	}
	
	public BigDecimal getCargo_list_amount()
	{
		return cargo_list_amount;
	}
	
	public void setCargo_list_amount(BigDecimal cargo_list_amount)
	{
		this.cargo_list_amount = cargo_list_amount;
	}
	
	public BigDecimal getOrdered_amount()
	{
		return ordered_amount;
	}
	
	public void setOrdered_amount(BigDecimal ordered_amount)
	{
		this.ordered_amount = ordered_amount;
	}
	
}
