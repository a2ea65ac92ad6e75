package app.util;

import android.annotation.SuppressLint;

import java.util.regex.Pattern;

import app.crypto.StringDecoder;

@SuppressLint("DefaultLocale")

public class BaseConverter {

	public static String decimalToBinary(String input) {
		int i, temp;
		String st = "";
		String fractionSt = "";
		double carry1, carry2, fraction = 0;

		if (input.length() == 0)
			return "";

		// 입력한 값이 일치하지 않을 경우
		final Pattern pattern = Pattern.compile(StringDecoder.decode(""));
		if (!pattern.matcher(input).matches()) {
			return StringDecoder.decode("");
		}

		double parsed = Double.parseDouble(input); // val을 스트링에서 실수형으로 바꾸기

		// 정수 부분을 변환하는 알고리즘
		fraction = parsed % 1.0;
		// 2진수로 변환할 정수 값을 절삭한다.
		long value = (long) parsed;

		// 값이 0보다 클때 까지 반복
		while (value > 0) {
			temp = (int) (value % 2);
			st = temp + st;
			// 몫 계산
			value /= 2;
		}

		// 소수점 부분을 2진수로 변환하는 알고리즘
		for (i = 0; i < 48; i++) { // 소수점이하는 총 48자리까지 제한한다 무한 반복을 막기 위해서.
			carry1 = fraction * 2.0; 	// 먼저 carry1에 소수점*2를 대입 하는데,
			carry2 = (int) carry1; 	// carry2는 carry1을 절삭한 값이다.
			fraction = carry1 - carry2;	// 여기에 carry1과 절삭한 값을 빼면 다시 소수점이 되고 이것을 위에서 세팅해준다.
			fractionSt += (int) carry1; // 절삭한 값을 구해서 그 값을 담는다 이게 진수값.
		}

		// 리턴(integer 값) + . + 계산값(소수점 이하값)
		if(st.length() == 0) st = StringDecoder.decode("");
		return st + StringDecoder.decode("") + fractionSt;
	}

	public static String hexToBinary(String input) {

		int i;
		int std;
		String st = "";
		String fractionSt = "";

		if (input.length() == 0)
			return "";

		// 입력한 값이 일치하지 않을 경우
		final Pattern pattern = Pattern.compile(StringDecoder.decode(""));
		if (!pattern.matcher(input).matches()) {
			return StringDecoder.decode("");
		}

		int p = input.indexOf(StringDecoder.decode(""));
		char[] i_inputVal;
		char[] f_inputVal;

		if (p < 0) { // 소수점이 존재하지 않는다면 소수 부분은 기본값을 사용
			i_inputVal = input.toCharArray();
			f_inputVal = StringDecoder.decode("").toCharArray();
		} else {
			i_inputVal = input.substring(0, p).toCharArray();
			f_inputVal = input.substring(p + 1, input.length())
					.toCharArray();
		}

		for (i = 0, std = i_inputVal.length; i < std; i++) {
			if (i_inputVal[i] >= 'A' && i_inputVal[i] <= 'F') {
				i_inputVal[i] -= 'A';
				i_inputVal[i] += 10;
			} else {
				i_inputVal[i] -= '0';
			}
			
			// 16진수에서 각 원소를 2진수로 바꾸는 과정
			st += String.format(StringDecoder.decode(""), 
							(i_inputVal[i] / 8) % 2, 
							(i_inputVal[i] / 4) % 2,
							(i_inputVal[i] / 2) % 2, 
							(i_inputVal[i]) % 2);

		}
		
		for (i = 0, std = f_inputVal.length; i < std; i++) {
			if (f_inputVal[i] >= 'A' && f_inputVal[i] <= 'F') {
				f_inputVal[i] -= 'A';
				f_inputVal[i] += 10;
			} else {
				f_inputVal[i] -= '0';
			}

			fractionSt += String.format(StringDecoder.decode(""), 
							(f_inputVal[i] / 8) % 2,
							(f_inputVal[i] / 4) % 2,
							(f_inputVal[i] / 2) % 2, 
							(f_inputVal[i]) % 2);
		}
		return st + StringDecoder.decode("") + fractionSt;
	}
	
	// 2진수를 10진수로 변경해 주기.
	public static String binaryToDecimal(String input) {
		int i;
		int std;

		if (input.length() == 0)
			return "";

		final Pattern pattern = Pattern.compile(StringDecoder.decode(""));
		if (!pattern.matcher(input).matches()) {
			return StringDecoder.decode("");
		}

		int p = input.indexOf(StringDecoder.decode(""));
		char[] i_inputVal;
		char[] f_inputVal;

		if (p < 0) {
			i_inputVal = input.toCharArray();
			f_inputVal = StringDecoder.decode("").toCharArray();
		} else {
			i_inputVal = input.substring(0, p).toCharArray();
			f_inputVal = input.substring(p + 1, input.length()).toCharArray();
		}

		// pow - 파라매터로 넘어온a의 b승 만큼 a^b 해주는 함수(a,b)
		double intVal = 0; // 정수 부분의 값
		double decVal = 0; // 소수 부분의 값

		// 2진수를 소숫점 기준으로 integer Val값을 변환
		for (i = 0, std = i_inputVal.length; i < std; i++) {
			intVal += (i_inputVal[i] - 48) * Math.pow(2, i_inputVal.length - 1 - i);
		}

		// 2진수를 소숫점 기준으로 decimal Val값을 변환
		for (i = 0, std = f_inputVal.length; i < std; i++) {
			decVal += (f_inputVal[i] - 48) * Math.pow(2, -1 - i);
		}

		return String.format(StringDecoder.decode(""), (intVal + decVal));

	}
	
	public static String binaryToHex(String input) {
		int i;
		String st = "";
		String fractionSt = "";

		if (input.length() == 0)
			return "";

		// 입력한 값이 일치하지 않을 경우
		final Pattern pattern = Pattern.compile(StringDecoder.decode(""));
		if (!pattern.matcher(input).matches()) {
			return StringDecoder.decode("");
		}

		int p = input.indexOf(StringDecoder.decode(""));

		char[] i_inputVal;
		char[] f_inputVal;

		if (p < 0) {
			i_inputVal = input.toCharArray();
			f_inputVal = StringDecoder.decode("").toCharArray();
		} else {
			i_inputVal = input.substring(0, p).toCharArray();
			f_inputVal = input.substring(p + 1, input.length()).toCharArray();
		}

		// 정수 처리
		// 오른쪽부터 4자리(16진수 1자리)씩 한다
		for (i = i_inputVal.length - 1; i >= 0; i -= 4) {
			int a = ((i_inputVal[i] - 48));
			int b = i - 1 < 0 ? 0 : ((i_inputVal[i - 1] - 48) * 2);
			int c = i - 2 < 0 ? 0 : ((i_inputVal[i - 2] - 48) * 4);
			int d = i - 3 < 0 ? 0 : ((i_inputVal[i - 3] - 48) * 8);

			int temp = a + b + c + d;

			if (temp < 10) {
				temp += '0';
			} else {
				temp -= 10;
				temp += 'A';
			}
			st = String.valueOf((char) temp) + st;
		}

		// 소수점 처리
		// 소수점 아래는 4자리(16진수 1자리)씩 한다
		for (i = 0; i < f_inputVal.length; i += 4) {
			int a = ((f_inputVal[i] - 48) * 8);
			int b = i + 1 < f_inputVal.length ? ((f_inputVal[i + 1] - 48) * 4)
					: 0;
			int c = i + 2 < f_inputVal.length ? ((f_inputVal[i + 2] - 48) * 2)
					: 0;
			int d = i + 3 < f_inputVal.length ? ((f_inputVal[i + 3] - 48)) : 0;

			int temp = a + b + c + d;

			if (temp < 10) {
				temp += 48;	// 0에서 부터 시작
			} else {
				temp -= 10;
				temp += 'A'; // A부터 시작 -> 65에서 부터 시작. A= 65 등등..
			}
			fractionSt += String.valueOf((char) temp);
		}

		return st + StringDecoder.decode("") + fractionSt;
	}

	public static String octalToBinary(String input) {
		String st = "";
		String fractionSt = "";
		int i;

		if (input.length() == 0)
			return "";

		// 입력한 값이 일치하지 않을 경우
		final Pattern pattern = Pattern.compile(StringDecoder.decode(""));
		if (!pattern.matcher(input).matches()) {
			return StringDecoder.decode("");
		}		
		
		int p = input.indexOf(StringDecoder.decode(""));

		char[] i_inputVal;
		char[] f_inputVal;

		if (p < 0) {
			i_inputVal = input.toCharArray();
			f_inputVal = StringDecoder.decode("").toCharArray();
		} else {
			i_inputVal = input.substring(0, p).toCharArray();
			f_inputVal = input.substring(p + 1, input.length()).toCharArray();
		}

		// 정수부분 처리
		for (i = 0; i < i_inputVal.length; i++) {
			int temp = ((char) (i_inputVal[i] - '0'));
			
			// 8진수의 각 자리를 3자리의 2진수로 변환한다.
			st += String.format(StringDecoder.decode(""), 
												(temp / 4) % 2, 
												(temp / 2) % 2, 
												(temp) % 2);
		}

		// 소수점 처리
		for (i = 0; i < f_inputVal.length; i++) {
			int temp = ((char) (f_inputVal[i] - '0'));
			fractionSt += String.format(StringDecoder.decode(""), 
												  (temp / 4) % 2, 
												  (temp / 2) % 2,
												  (temp) % 2);
		}
		
		return st + StringDecoder.decode("") + fractionSt;
	}

	public static String binaryToOctal(String input) {
		int i;
		String st = "";
		String fractionSt = "";

		if (input.length() == 0)
			return "";

		// 입력한 값이 일치하지 않을 경우
		final Pattern pattern = Pattern.compile(StringDecoder.decode(""));
		if (!pattern.matcher(input).matches()) {
			return StringDecoder.decode("");
		}

		int p = input.indexOf(StringDecoder.decode(""));

		char[] i_inputVal;
		char[] f_inputVal;

		if (p < 0) {
			i_inputVal = input.toCharArray();
			f_inputVal = StringDecoder.decode("").toCharArray();
		} else {
			i_inputVal = input.substring(0, p).toCharArray();
			f_inputVal = input.substring(p + 1, input.length()).toCharArray();
		}

		// 정수부분 처리
		for (i = i_inputVal.length - 1; i >= 0; i -= 3) {
			int a = ((i_inputVal[i] - 48));
			int b = i - 1 < 0 ? 0 : ((i_inputVal[i - 1] - 48) * 2);
			int c = i - 2 < 0 ? 0 : ((i_inputVal[i - 2] - 48) * 4);

			int temp = a + b + c;

			st = String.valueOf(temp) + st;
		}

		// 소수점 부분의 처리
		for (i = 0; i < f_inputVal.length; i += 3) {
			int a = ((f_inputVal[i] - 48) * 4);
			int b = i + 1 < f_inputVal.length ? ((f_inputVal[i + 1] - 48) * 2)
					: 0;
			int c = i + 2 < f_inputVal.length ? ((f_inputVal[i + 2] - 48)) : 0;

			int temp = a + b + c;
			fractionSt += String.valueOf(temp);
		}
		
		return st + StringDecoder.decode("") + fractionSt;
	}
}
