/*
 * Maps country codes to flag drawable resource ids through a static table built once at class
 * load, and answers lookups, counts and sorted code lists from it; instances only carry one code
 * string.
 */
package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LocaleFlags
{
	/**
	 * Keyed by lowercase two-letter codes and written only in the static block below, so every
	 * static method reads the same fixed table.
	 */
	private static final HashMap<String, Integer> flagsByCode;

	private String code = null;
	public String getCode()
	{
		return this.code;
	}
	
	static
	{
		flagsByCode = new HashMap<String, Integer>();

		flagsByCode.put("at", R.drawable.locale_at);
		flagsByCode.put("au", R.drawable.locale_au);
		flagsByCode.put("be", R.drawable.locale_be);
		flagsByCode.put("ca", R.drawable.locale_ca);
		flagsByCode.put("ch", R.drawable.locale_ch);
		flagsByCode.put("cn", R.drawable.locale_cn);
		flagsByCode.put("cz", R.drawable.locale_cz);
		flagsByCode.put("de", R.drawable.locale_de);
		flagsByCode.put("es", R.drawable.locale_es);
		flagsByCode.put("fr", R.drawable.locale_fr);
		flagsByCode.put("gb", R.drawable.locale_gb);
		flagsByCode.put("it", R.drawable.locale_it);
		flagsByCode.put("jp", R.drawable.locale_jp);
		flagsByCode.put("kr", R.drawable.locale_kr);
		flagsByCode.put("nl", R.drawable.locale_nl);
		flagsByCode.put("pl", R.drawable.locale_pl);
		flagsByCode.put("ru", R.drawable.locale_ru);
		flagsByCode.put("us", R.drawable.locale_us);
		flagsByCode.put("sk", R.drawable.locale_sk);
		flagsByCode.put("tr", R.drawable.locale_tr);
		// A put on an existing key replaces its value, so the map still holds a single us entry.
		flagsByCode.put("us", R.drawable.locale_us);
		flagsByCode.put("us", R.drawable.locale_us);

		flagsByCode.put("ar", R.drawable.locale_ar); //South America
		flagsByCode.put("br", R.drawable.locale_br); //South America
		flagsByCode.put("ci", R.drawable.locale_ci); //Africa
		flagsByCode.put("co", R.drawable.locale_co); //South America
		flagsByCode.put("fi", R.drawable.locale_fi); //Europe
		flagsByCode.put("gr", R.drawable.locale_gr); //Europe
		flagsByCode.put("ie", R.drawable.locale_ie); //Europe
		flagsByCode.put("il", R.drawable.locale_il); //Middle East
		flagsByCode.put("in", R.drawable.locale_in); //Asia
		flagsByCode.put("ir", R.drawable.locale_ir); //Middle East
		flagsByCode.put("kp", R.drawable.locale_kp); //Asia
		flagsByCode.put("lb", R.drawable.locale_lb); //Middle East
		flagsByCode.put("ly", R.drawable.locale_ly); //Africa
		flagsByCode.put("ma", R.drawable.locale_ma); //Africa
		flagsByCode.put("mx", R.drawable.locale_mx); //North America
		flagsByCode.put("my", R.drawable.locale_my); //Asia
		flagsByCode.put("ng", R.drawable.locale_ng); //Africa
		flagsByCode.put("no", R.drawable.locale_no); //Europe
		flagsByCode.put("pt", R.drawable.locale_pt); //Europe
		flagsByCode.put("py", R.drawable.locale_py); //South America
		flagsByCode.put("qa", R.drawable.locale_qa); //Middle East
		flagsByCode.put("sa", R.drawable.locale_sa); //Middle East
		flagsByCode.put("sg", R.drawable.locale_sg); //Asia
		flagsByCode.put("sn", R.drawable.locale_sn); //Africa
		flagsByCode.put("sy", R.drawable.locale_sy); //Middle East
		flagsByCode.put("tn", R.drawable.locale_tn); //Africa
		flagsByCode.put("uy", R.drawable.locale_uy); //South America
		flagsByCode.put("ve", R.drawable.locale_ve); //South America
		flagsByCode.put("vn", R.drawable.locale_vn); //Asia
		flagsByCode.put("ye", R.drawable.locale_ye); //Middle East
		flagsByCode.put("za", R.drawable.locale_za); //Africa
	}
	/**
	 * Stores the code as given; it is not checked against the table.
	 */
	public LocaleFlags(final String code_)
	{
		this.code = code_;
	}
	
	/**
	 * Counts distinct keys, not put calls: with the table above that is 20 codes from the first
	 * block plus 31 from the second, giving 51.
	 */
	public static int getFlagCount()
	{
		return flagsByCode.size();
	}
	
	/**
	 * Lookup is exact and case-sensitive: "us" gives locale_us, while "US", "xx" or null find no
	 * entry and fall back to locale_unknown, so callers always get a drawable id.
	 */
	public static int getFlagResource(final String code)
	{
		Integer retval = flagsByCode.get(code);
		if(retval==null)
		{
			retval = R.drawable.locale_unknown;
		}

		return retval.intValue();
	}
	
	public static List<String> getCodes()
	{
		// Copies the keys into a new list so callers can change it without touching the table,
		// then sorts in String order because HashMap iteration order is unspecified; "ar" comes
		// before "at".
		List<String> retval = new ArrayList<String>();
		retval.addAll(flagsByCode.keySet());
		Collections.sort(retval);
		return retval;
	}
}
