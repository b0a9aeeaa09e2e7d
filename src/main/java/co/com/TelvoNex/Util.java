package co.com.TelvoNex;

public class Util {
	
	/**
	 * Rounds a decimal string half up to n places by adding 5 at place n+1 and truncating.
	 * "1.2345" with n=2 becomes 1.2395, then "1.23". Strings without a point, or with n or fewer
	 * decimals, come back unchanged.
	 */
	public static String Redondear(String Numero, int n){
		// Buscamos el caracter separador de decimales
		String NumeroResultado = "";
		
		if (Numero.indexOf(".") != -1)
		{
			// Vemos si es necesario hacer redondeo
			if ((Numero.length()-(Numero.indexOf(".")+1)) > n)
			{
				// Creamos el decimal a sumar
				String Incremento = "0.";
				// For n=2 the increment becomes "0.005".
				int i=0;
				while (i<n){
					Incremento = Incremento.concat("0");
					++i;
				}
				Incremento = Incremento.concat("5");
				// Sumamos el decimal creado al numero original
				NumeroResultado = String.valueOf(Double.parseDouble(Numero) + Double.parseDouble(Incremento));
				
				// Hacemos el truncado del numero resultado para que tenga el numero de decimales exacto
				if(NumeroResultado.length() - (NumeroResultado.indexOf(".")+1) > n)	{
					// With n=0 the point is dropped as well.
					if(n==0)	{
						NumeroResultado = NumeroResultado.substring(0, NumeroResultado.indexOf("."));
					}else{
						NumeroResultado = NumeroResultado.substring(0, NumeroResultado.indexOf(".")+n+1);
					}
				}
			}else{
				// El numero de decimales no es mayor que n (Decimales) entonces se deja como esta
				NumeroResultado = Numero;
			}
		}else{
			// Si el numero no tiene punto decimal se coloca el mismo numero
			NumeroResultado = Numero;
		}
		return NumeroResultado;
	}

}
