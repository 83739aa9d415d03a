// Stand-in for org.ksoap2.SoapEnvelope of the ksoap2 library (not served here): the SOAP version
// constant and the SOAP 1.1 envelope namespace.
package org.ksoap2;

public class SoapEnvelope
{
	/**
	 * ksoap2 also defines VER10 and VER12; only VER11 exists in this stub.
	 */
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
