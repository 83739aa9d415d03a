/*
 * Builds the XML request bodies for the service. Each public method fixes one SOAP method name
 * and, where the method has parameters, their element names, and passes them to the private
 * Envelope builder. All state here is static and shared by every screen.
 */
package tr.valderix.osmangazi.data;

/**
 * Address of the city hall's SOAP service and the envelopes of its tempuri.org methods. Each
 * builder is sent with the SOAPAction "http://tempuri.org/" + its method name.
 */
public class WebData {

	/**
	 * Read once, when the class loads. Setting service.url afterwards changes nothing, so AppRun
	 * sets it first.
	 */
	public static String ServiceURL = System.getProperty("service.url", "http://www.cityhall.example/WebService.asmx");
	/**
	 * The Host header value. When the URL carries a port, this carries the same port.
	 */
	public static String ServiceHOST = System.getProperty("service.host", "www.cityhall.example");

	/**
	 * SOAPAction of the last request a screen started; its listener picks the parser by it.
	 */
	public static String currentmethod = "";

	public static String TarihiKentHaritasiEnvelope()
	{
		return Envelope("TarihiKentHaritasi");
	}

	public static String BaskanOzgecmisEnvelope()
	{
		return Envelope("BaskanOzgecmis");
	}

	public static String BaskandanMesajEnvelope()
	{
		return Envelope("BaskandanMesaj");
	}

	public static String NasilYapilirEnvelope()
	{
		return Envelope("NasilYapilir");
	}

	public static String CalismalarEnvelope()
	{
		return Envelope("Calismalar");
	}

	public static String VizyonProjelerEnvelope()
	{
		return Envelope("VizyonProjeler");
	}

	/**
	 * Sends the method SehircilikAkademisi, which is spelled differently from this builder's name.
	 */
	public static String SehirciclikAkademisiEnvelope()
	{
		return Envelope("SehircilikAkademisi");
	}

	public static String BaskanMahallemizdeEnvelope()
	{
		return Envelope("BaskanMahallemizde");
	}

	public static String MahalleEnvelope()
	{
		return Envelope("Mahalle");
	}

	public static String NobetciEczanelerEnvelope()
	{
		return Envelope("NobetciEczaneler");
	}

	public static String MeclisGundemEnvelope()
	{
		return Envelope("MeclisGundem");
	}

	public static String OsmangaziTvEnvelope()
	{
		return Envelope("OsmangaziTv");
	}

	public static String FotoGaleriIdEnvelope()
	{
		return Envelope("FotoGaleriId");
	}

	public static String HaberEnvelope()
	{
		return Envelope("Haber");
	}

	/**
	 * The method sent is Duyurular.
	 */
	public static String DuyuruEnvelope()
	{
		return Envelope("Duyurular");
	}

	public static String HisarEnvelope()
	{
		return Envelope("Hisar");
	}

	public static String HisarDergiEnvelope()
	{
		return Envelope("HisarDergi");
	}

	/**
	 * The method sent is Etkinlikler.
	 */
	public static String EkinliklerEnvelope()
	{
		return Envelope("Etkinlikler");
	}

	public static String SinemaEnvelope()
	{
		return Envelope("Sinema");
	}

	public static String CaddeEnvelope(String mahKod)
	{
		// For mahKod 12 the body holds a Cadde element with one child, Mah_kod, containing 12.
		return Envelope("Cadde", "Mah_kod", mahKod);
	}

	public static String RayicBedelByYilEnvelope(String year, String mahKod, String cadKod)
	{
		return Envelope("RayicBedelByYil", "Yil", year, "Mah_kod", mahKod, "Cad_kod", cadKod);
	}

	public static String EvrakSorguEnvelope(String no, String year)
	{
		return Envelope("EvrakSorgu", "Evrak_No", no, "Yil", year);
	}

	public static String IsletmeRuhsatSorgu(String no, String year)
	{
		return Envelope("IsletmeRuhsatSorgu", "Kod", no, "Yil", year);
	}

	public static String InsaatRuhsatSorguEnvelope(String no, String year)
	{
		return Envelope("InsaatRuhsatSorgu", "Kod", no, "Yil", year);
	}

	public static String ImarDurumuResimPlanEnvelope(String ada, String parsel)
	{
		return Envelope("ImarDurumuResimPlan", "Ada", ada, "Parsel", parsel);
	}

	public static String KPSEnvelope(String name, String surname, String tcno)
	{
		// Sends the person's name, surname and id number as three parameters.
		return Envelope("KPS", "Ad", name, "Soyad", surname, "TcKimlikNo", tcno);
	}

	public static String MeclisKararlariEnvelope(String year)
	{
		return Envelope("MeclisKararlari", "Yil", year);
	}

	public static String FotoGaleriEnvelope(String id)
	{
		return Envelope("FotoGaleri", "id", id);
	}

	/**
	 * SOAP 1.1 envelope calling method with the given name, value pairs as its parameters.
	 */
	private static String Envelope(String method, String... params)
	{
		// The parameters sit inside the method's element, which declares the tempuri namespace as
		// its default, so the children belong to it too.
		StringBuilder sb = new StringBuilder("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
				+ method + " xmlns=\"http://tempuri.org/\">");
		// params alternate name and value: index 0 is a name and index 1 its value. An odd count
		// throws on the last name.
		for(int i = 0; i < params.length; i += 2)
		{
			// The ampersand is replaced first so the entities made next are not escaped again:
			// a<b&c becomes a&lt;b&amp;c. A null value throws here.
			String value = params[i + 1].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			sb.append("<" + params[i] + ">" + value + "</" + params[i] + ">");
		}
		return sb.append("</" + method + "></soap:Body></soap:Envelope>").toString();
	}
}
