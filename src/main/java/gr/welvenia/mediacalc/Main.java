/*
 * Calculator activity with the four operations, powers, square root, log10, reciprocal, percent
 * and one memory cell, driven by one click handler, buttonClicked, that switches on the view id.
 * Typed keys build a text buffer. An operator key parses that buffer into the first or second
 * operand, runs calculate on the operation still pending, then records the new one, so 2 + 3 * 4 =
 * folds left to 20. calculate updates the accumulator, picks an integer, fixed-decimal or
 * scientific format so the result fits nine display characters, and empties the buffer. Shared
 * flags say whether input and result are decimal and choose the parser, and all of this state is
 * saved to and restored from the instance state bundle.
 */
package gr.welvenia.mediacalc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.internal.client.ak;
import com.google.android.gms.ads.internal.client.ap;
import com.google.android.gms.ads.internal.client.au;
import com.google.android.gms.ads.internal.client.cb;
import com.google.android.gms.ads.internal.client.p;
import com.google.android.gms.ads.internal.util.client.e;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class Main extends Activity {
	// Maximum number of digits on the display
	private int maxDigits;
	
	// For setting the IntegerFormat - the number of digits that will overflow the integer format
	private long upperLimit;
	/**
	 * Both limits are set in onCreate; calculate compares whole-number results with them, and the
	 * memory keys compare stored values with them.
	 */
	private long lowerLimit;
	
	// For setting float values, when the number will overflow into scientific notation
	private double upperDecimalLimit;
	/**
	 * Set in onCreate; a fractional result outside this range is shown in scientific notation.
	 */
	private double lowerDecimalLimit;
	
	// Holds the buffered input from the calculator before it's parsed.
	private StringBuilder inputBuffer;
	
	// Holds the display TextView object
	private TextView display;
	/**
	 * Shows "M" while memory holds a value and is blank after memory clear.
	 */
	private TextView memoryDisplay;
	
	// Formats for integer and decimal numbers
	private NumberFormat integerFormat;
	/**
	 * numberFormat is a DecimalFormat whose pattern is replaced by parseDecimal, calculate and the
	 * sign key; other users format with whichever pattern was applied last.
	 */
	private NumberFormat numberFormat;
	// Device locale
	private Locale locale;
	
	// The decimal separator.
	private char decimalSeparator;
	
	// Indicates whether the next input will be disposed to the second or first number
	private boolean firstOperation = true;
	// Indicates that the input is decimal
	private boolean decimalInput = false;
	// Indicates that the result is decimal
	private boolean decimalResult = false;
	// Indicates that a value has been stored in memory
	private boolean memorySet = false;
	
	// Holds the calculation results
	private double firstOperand;
	/**
	 * Right-hand value for the pending operation; 'r', 'l' and 'o' ignore it.
	 */
	private double secondOperand;
	/**
	 * Running result; calculate changes it in place, and a chain continued with an empty buffer
	 * starts from it.
	 */
	private double accumulator;
	/**
	 * Single memory cell, kept within the integer limits by the store and add keys; the clear key
	 * leaves it alone.
	 */
	private double memory;
	// Holds the percentage
	private double percentRate = 0.01d;
	
	/**
	 * Set in onCreate: the plain pattern allows up to seven fraction digits, and the scientific
	 * one keeps the exponent a multiple of three.
	 */
	private String plainPattern;
	private String scientificPattern;
	
	// Holds the current operation
	private char operation = 'e';

	
	/**
	 * Parses a string representation of a decimal number into a double
	 * @param number The string representation to be parsed
	 * @return The parsed number
	 */
	private double parseDecimal (String number){
		((DecimalFormat)numberFormat).applyPattern(plainPattern);
		// Returned unchanged when parsing fails, so unparsable text reads as 0.
		double parsedDecimal = 0.0;
		StringBuilder tmp = new StringBuilder(number);
		// The input must be non-empty, or charAt throws. Trailing zeros are stripped from a copy
		// that holds the separator and no exponent, e.g. "12.500" becomes "12.5" and "3.000"
		// becomes "3", while "40" and "1.5E30" stay as they are.
		char lastChar = tmp.charAt(tmp.length()-1);
		
		// Remove trailing zeros from tmp
		while (lastChar == '0' && number.indexOf(decimalSeparator) >= 0 && number.indexOf('E') < 0){
			// The test reads the untouched argument, so it stays true during stripping; the loop
			// ends once a non-zero character, such as the separator, reaches the end.
			tmp.setLength(tmp.length()-1);
			lastChar = tmp.charAt(tmp.length()-1);
		}
		
		// If the last character is a decimal point, remove that too, update the decimal flag
		if (lastChar == decimalSeparator){
			tmp.setLength(tmp.length()-1);
			// Dropping a bare trailing separator also marks the input as whole, so "12." with no
			// decimal result is read by integerFormat below and gives 12.
			decimalInput = false;
		}
		// The decimal parser reads the stripped copy; the integer parser reads the original text.
		if (decimalInput || decimalResult){
			try {
				 parsedDecimal = numberFormat.parse(tmp.toString()).doubleValue();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		else{
			try {
				 // With parseIntegerOnly set, parsing stops at the separator, so in a locale using
				 // '.' the text "7.25" with both flags false gives 7.
				 parsedDecimal = integerFormat.parse(number).longValue();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return parsedDecimal;
	}
	
	/**
	 * Performs the calculation and displays the result
	 */
	private void calculate(){
		// Variables that hold temporary string data
		String tmpAccumulator;
		
		// Uses the operation left pending by the previous key; 'r', 'l' and 'o' act on accumulator
		// alone, and 'e' or any other code leaves it unchanged before formatting.
		switch(operation){
			case '+':
				accumulator += secondOperand;
				break;
			case '-':
				accumulator -= secondOperand;
				break;
			case '*':
				accumulator *= secondOperand;
				break;
			case '/':
				accumulator /= secondOperand;
				break;
			case 'p':
				accumulator = Math.pow(accumulator, secondOperand);
				break;
			case 'r':
				accumulator = Math.sqrt(accumulator);
				break;
			case 'l':
				accumulator = Math.log10(accumulator);
				break;
			case 'o':
				accumulator = 1/accumulator;
				break;
		}
		// Choose according to the accumulator if the result is an integer
		if (accumulator % 1.0 == 0.0){
			// Whole values outside the nine-character range are shown in scientific form and
			// flagged decimal so the next parse uses numberFormat, e.g. 123456789 * 10 =
			// 1234567890 exceeds 999999999.
			if (accumulator>upperLimit || accumulator <lowerLimit){
				((DecimalFormat)numberFormat).applyPattern(scientificPattern);
				tmpAccumulator = numberFormat.format(accumulator);
				decimalResult = true;
			}
			else{
				tmpAccumulator = integerFormat.format(accumulator);
				decimalResult = false;
			}
		}
		else{
			// If you encounter a rounding error, check here!
			if (accumulator < lowerDecimalLimit || accumulator > upperDecimalLimit){
				((DecimalFormat)numberFormat).applyPattern(scientificPattern);
				tmpAccumulator = numberFormat.format(accumulator);
			}
			else {
				// Limit the number of decimal digits to what fits on the display
				String tmpString = Double.toString(accumulator);
				// Double.toString length measures what the raw value would need; up to maxDigits
				// characters it already fits, e.g. 2.5 gives "2.5" with length 3.
				int len = tmpString.length();
				
				if (len < maxDigits+1){
					// No need to worry for the #.################... cases
					((DecimalFormat)numberFormat).applyPattern(plainPattern);
					tmpAccumulator = numberFormat.format(accumulator);
				}
				else{
					// Builds a pattern with one '#' per integer character and as many fraction
					// '#'s as remain, e.g. 3.14159265358: text length 13, intCount 1, decimCount
					// 12 capped to 9 - 1 = 8, minus one for the separator gives "#.#######" and
					// the display shows 3.1415927.
					StringBuilder fittedPattern = new StringBuilder();
					// Counts the characters of the whole part, including a minus sign, since the
					// cast truncates toward zero.
					long intCount = Long.toString((long)accumulator).length();
					// This count still includes the separator character, which is why the fraction
					// loop below stops one short.
					long decimCount = len-intCount;
					for (int i=0; i<intCount; i++){
						fittedPattern.append("#");
					}
					fittedPattern.append(".");
					//Check to see if you hit the limit
					if (decimCount >= maxDigits-intCount){
						decimCount = maxDigits-intCount;
					}
					for (int i=0; i<decimCount-1; i++){
						fittedPattern.append("#");
					}
					((DecimalFormat)numberFormat).applyPattern(fittedPattern.toString());
					tmpAccumulator = numberFormat.format(accumulator);
				}
			}
			// Every fractional result is flagged decimal, whichever pattern was used.
			decimalResult = true;
		}
		
		// Clear the input buffer
		inputBuffer.delete(0, inputBuffer.length());
		
		// With the buffer emptied first, the next digit starts a new number, while the function
		// and memory keys read this text back from the display.
		display.setText(tmpAccumulator);
	}
	
	/**
	 * Reads text as a whole number with integerFormat, ignoring everything from the decimal
	 * separator on; returns 0 when the text cannot be parsed, including empty text.
	 */
	private long parseInteger(String number){
		long parsedInteger = 0;
		try {
			 parsedInteger = integerFormat.parse(number).longValue();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return parsedInteger;
	}
	
	/**
	 * Formats memory with the integer or decimal format and, as a side effect, sets decimalInput
	 * to match, so a later parse of the recalled text picks the right parser.
	 */
	private String formatMemory(){
		String formattedMemory;
		if (memory % 1.0 == 0.0){
			formattedMemory = integerFormat.format(memory);
			decimalInput = false;
		}
		else {
			formattedMemory = numberFormat.format(memory);
			decimalInput = true;
		}
		return formattedMemory;
	}
	
	
	
	/**
	 * Click Listener for every button
	 * @param theClick	The View that was clicked
	 */
	public void buttonClicked(View theClick){
		// A lone "0" placeholder, or the "0." marker of a typed zero before a digit key, is dropped
		// so the first digit replaces it rather than giving "05" or "0.5".
		if ((inputBuffer.length()==1 && inputBuffer.charAt(0) == '0') || (inputBuffer.toString().equals("0.")
				&& !decimalInput && TextUtils.isDigitsOnly(((Button)theClick).getText()))){
			inputBuffer.delete(0, inputBuffer.length());
		}
		
		switch (theClick.getId()) {
			case R.id.one:
				// Digits beyond maxDigits characters are dropped silently, but the display is
				// still refreshed.
				if (inputBuffer.length()<maxDigits){
					inputBuffer.append(1);
				}
				display.setText(inputBuffer.toString(), BufferType.NORMAL);
				break;
			case R.id.two:
				if (inputBuffer.length()<maxDigits){
					inputBuffer.append(2);
				}
				display.setText(inputBuffer.toString(), BufferType.NORMAL);
				break;
			case R.id.three:
				if (inputBuffer.length()<maxDigits){
					inputBuffer.append(3);
				}
				display.setText(inputBuffer.toString(), BufferType.NORMAL);
				break;
			case R.id.four:
				if (inputBuffer.length()<maxDigits){
					inputBuffer.append(4);
				}
				display.setText(inputBuffer.toString(), BufferType.NORMAL);
				break;
			case R.id.five:
				if (inputBuffer.length()<maxDigits){
					inputBuffer.append(5);
				}
				display.setText(inputBuffer.toString(), BufferType.NORMAL);
				break;
			case R.id.six:
				if (inputBuffer.length()<maxDigits){
					inputBuffer.append(6);
				}
				display.setText(inputBuffer.toString(), BufferType.NORMAL);
				break;
			case R.id.seven:
				if (inputBuffer.length()<maxDigits){
					inputBuffer.append(7);
				}
				display.setText(inputBuffer.toString(), BufferType.NORMAL);
				break;
			case R.id.eight:
				if (inputBuffer.length()<maxDigits){
					inputBuffer.append(8);
				}
				display.setText(inputBuffer.toString(), BufferType.NORMAL);
				break;
			case R.id.nine:
				if (inputBuffer.length()<maxDigits){
					inputBuffer.append(9);
				}
				display.setText(inputBuffer.toString(), BufferType.NORMAL);
				break;
			case R.id.zero:
				// On an empty buffer, zero shows "0" but stores the "0." marker; the check at the
				// top of this method clears that marker before the next digit, so clear followed
				// by 0, 0 still shows "0".
				if (inputBuffer.length()>0 && inputBuffer.length()<maxDigits){
					// A "0." with decimal input set is a real fraction start, so zeros may follow
					// it.
					if (inputBuffer.toString().equals("0.") && decimalInput){
						inputBuffer.append(0);
						display.setText(inputBuffer.toString(), BufferType.NORMAL);
					}
					else if (!inputBuffer.toString().equals("0.")){
						inputBuffer.append(0);
						display.setText(inputBuffer.toString(), BufferType.NORMAL);
					}
				}
				else if (inputBuffer.length()==0){
						display.setText("0", BufferType.NORMAL);
						inputBuffer.append("0.");
					}
				break;
			case R.id.comma:
				// The cap of maxDigits - 1 leaves room for at least one digit after the separator.
				if (inputBuffer.length()>0 && inputBuffer.length()<maxDigits-1){
					// The marker is rewritten with the locale separator, which matters where that
					// separator is not '.'.
					if (inputBuffer.toString().equals("0.") && !decimalInput){
						inputBuffer.delete(0, inputBuffer.length());
						inputBuffer.append("0"+decimalSeparator);
					}
					else if (!decimalInput){
						inputBuffer.append(decimalSeparator);
					}
				}
				else if (inputBuffer.length()==0){
					inputBuffer.append("0"+decimalSeparator);
				}
				display.setText(inputBuffer.toString(), BufferType.NORMAL);
				// Set only once the buffer holds a separator, so a full buffer stays whole.
				decimalInput = inputBuffer.indexOf(Character.toString(decimalSeparator)) >= 0;
				break;
			case R.id.plus:
				// The first operator of a chain makes the buffer both firstOperand and
				// accumulator; later operators parse it as secondOperand and fold it in with the
				// pending operation, e.g. 2 + 3 * shows 5 and leaves '*' pending.
				if(inputBuffer.length()>0){
					if (firstOperation){
						if (decimalInput || decimalResult){
							firstOperand = parseDecimal(inputBuffer.toString());
						}
						else {
							firstOperand = parseInteger(inputBuffer.toString());
						}
						accumulator = firstOperand;
						firstOperation = false;
						inputBuffer.delete(0, inputBuffer.length());
					}
					else{
						// Delete inputBuffer after the first calculation.
						if (decimalInput || decimalResult){
							secondOperand = parseDecimal(inputBuffer.toString());
						}
						else{
							secondOperand = parseInteger(inputBuffer.toString());
						}
						// Cleared so calculate sets it afresh from the new accumulator.
						decimalResult = false;
						calculate();
					}
				}
				else{
					// An empty buffer, as right after a result, continues the chain from
					// accumulator.
					firstOperand = accumulator;
					firstOperation = false;
				}
				// Recorded only after calculate, which must still see the previous operator.
				operation = '+';
				// The next typed number counts as whole until a separator is pressed.
				decimalInput = false;
				break;
			case R.id.minus:
				// Same flow as the plus key, leaving '-' pending.
				if(inputBuffer.length()>0){
					if (firstOperation){
						if (decimalInput || decimalResult){
							firstOperand = parseDecimal(inputBuffer.toString());
						}
						else {
							firstOperand = parseInteger(inputBuffer.toString());
						}
						accumulator = firstOperand;
						firstOperation = false;
						inputBuffer.delete(0, inputBuffer.length());
					}
					else{
						// Delete inputBuffer after the first calculation.
						if (decimalInput || decimalResult){
							secondOperand = parseDecimal(inputBuffer.toString());
						}
						else{
							secondOperand = parseInteger(inputBuffer.toString());
						}
						decimalResult = false;
						calculate();
					}
				}
				else{
					firstOperand = accumulator;
					firstOperation = false;
				}
				operation = '-';
				decimalInput = false;
				break;
			case R.id.multiply:
				// Same flow as the plus key, leaving '*' pending.
				if(inputBuffer.length()>0){
					if (firstOperation){
						if (decimalInput || decimalResult){
							firstOperand = parseDecimal(inputBuffer.toString());
						}
						else {
							firstOperand = parseInteger(inputBuffer.toString());
						}
						accumulator = firstOperand;
						firstOperation = false;
						inputBuffer.delete(0, inputBuffer.length());
					}
					else{
						// Delete inputBuffer after the first calculation.
						if (decimalInput || decimalResult){
							secondOperand = parseDecimal(inputBuffer.toString());
						}
						else{
							secondOperand = parseInteger(inputBuffer.toString());
						}
						decimalResult = false;
						calculate();
					}
				}
				else{
					firstOperand = accumulator;
					firstOperation = false;
				}
				operation = '*';
				decimalInput = false;
				break;
			case R.id.divide:
				// Same flow as the plus key, leaving '/' pending; calculate formats whatever
				// double the division yields.
				if(inputBuffer.length()>0){
					if (firstOperation){
						if (decimalInput || decimalResult){
							firstOperand = parseDecimal(inputBuffer.toString());
						}
						else {
							firstOperand = parseInteger(inputBuffer.toString());
						}
						accumulator = firstOperand;
						firstOperation = false;
						inputBuffer.delete(0, inputBuffer.length());
					}
					else{
						// Delete inputBuffer after the first calculation.
						if (decimalInput || decimalResult){
							secondOperand = parseDecimal(inputBuffer.toString());
						}
						else{
							secondOperand = parseInteger(inputBuffer.toString());
						}
						decimalResult = false;
						calculate();
					}
				}
				else{
					firstOperand = accumulator;
					firstOperation = false;
				}
				operation = '/';
				decimalInput = false;
				break;
			case R.id.equals:
				// With typed input and an operator pending, the buffer becomes secondOperand; with
				// an empty buffer the accumulator is reused, e.g. 5 + = gives 10.
				if (inputBuffer.length()>0){
					if (operation != 'e'){
						// The parser choice here rests on decimalInput alone.
						if (decimalInput){
							secondOperand = parseDecimal(inputBuffer.toString());
						}
						else {
							secondOperand = parseInteger(inputBuffer.toString());
						}
					}
				}
				else{
					secondOperand = accumulator;
				}
				// calculate runs only inside a chain; firstOperation is then set again, so the
				// next operator starts a new chain from typed input, or from accumulator if
				// nothing was typed.
				if(!firstOperation){
					calculate();
				}
				firstOperation = true;
				decimalInput = false;
				break;
			case R.id.clear:
				// Reset everything
				accumulator = 0.0d;
				firstOperand = 0.0d;
				secondOperand = 0.0d;
				decimalInput = false;
				decimalResult = false;
				inputBuffer.delete(0, inputBuffer.length());
				inputBuffer.append(0);
				display.setText(inputBuffer.toString(), BufferType.NORMAL);
				firstOperation = true;
				operation = 'e';
				break;
			case R.id.sign:
				// Works on the display text, so it can negate a shown result as well as typed
				// input; the result goes back into the buffer so the next operator parses it.
				String currentInput = display.getText().toString();
				// Make sure you're not dealing with a 0 input, or something that will cause overflow
				if (!currentInput.equals("0") && currentInput.length()<maxDigits && !currentInput.contains("E")){
					double toggledSign = 0;
					inputBuffer.delete(0, inputBuffer.length());
					if (decimalInput || decimalResult){
						toggledSign = -(parseDecimal(currentInput));
						((DecimalFormat)numberFormat).applyPattern("########0.#########");
						currentInput = numberFormat.format(toggledSign);
					}
					else{
						toggledSign = -(parseInteger(currentInput));
						currentInput = integerFormat.format(toggledSign);
					}
					inputBuffer.append(currentInput);
					display.setText(inputBuffer);
				}
				break;
			case R.id.sqroot:
				// Skipped for a "0" display; otherwise the shown value becomes accumulator and
				// calculate applies the root at once, leaving the operation as 'r'.
				if (!display.getText().toString().equals("0")){
					if (decimalInput || decimalResult){
						accumulator = parseDecimal(display.getText().toString());
					}
					else {
						accumulator = parseInteger(display.getText().toString());
					}
					operation = 'r';
					// Both flags are cleared before calculate, which sets decimalResult from the
					// new value.
					decimalResult = false;
					decimalInput = false;
					calculate();
				}
				break;
			case R.id.xiny:
				// Cleared first, so the parser choice below depends on decimalInput alone; the
				// rest follows the plus key with 'p' pending, e.g. 2, x^y, 10, = gives 1024.
				decimalResult = false;
				if (inputBuffer.length()>0){
					if (firstOperation){
						if (decimalInput){
							firstOperand = parseDecimal(inputBuffer.toString());
						}
						else{		
							firstOperand = parseInteger(inputBuffer.toString());
						}
						accumulator = firstOperand;
						firstOperation = false;
						inputBuffer.delete(0, inputBuffer.length());
					}
					else{
						if (decimalInput || decimalResult){
							secondOperand = parseDecimal(inputBuffer.toString());
						}
						else {
							secondOperand = parseInteger(inputBuffer.toString());
						}
						calculate();
					}
				}
				else {
					firstOperand = accumulator;
					firstOperation = false;
				}
				operation = 'p';
				decimalInput = false;
				break;
			case R.id.onedivbyx:
				// Same flow as the square root with operation 'o', e.g. 4 shows 0.25.
				if (!display.getText().toString().equals("0")){
					if (decimalInput || decimalResult){
						accumulator = parseDecimal(display.getText().toString());
					}
					else{
						accumulator = parseInteger(display.getText().toString());
					}
					operation = 'o';
					decimalInput = false;
					decimalResult = false;
					calculate();
				}
				break;
			case R.id.log:
				// Same flow with log10, e.g. 1000 shows 3.
				if (!display.getText().toString().equals("0")){
					if (decimalInput || decimalResult){
						accumulator = parseDecimal(display.getText().toString());
					}
					else {
						accumulator = parseInteger(display.getText().toString());
					}
					operation = 'l';
					decimalResult = false;
					decimalInput = false;
					calculate();
				}
				break;
			case R.id.percent:
				// Works only inside a chain: the buffer is read as a percentage of accumulator, or
				// of firstOperand when accumulator is 0, and the share goes to both display and
				// buffer, e.g. 200 + 10 % shows 20 and = then gives 220.
				if (!firstOperation){
					if (decimalInput){
						percentRate = 0.01d * parseDecimal(inputBuffer.toString());
					}
					else {
						percentRate = 0.01d * parseInteger(inputBuffer.toString());
					}
					decimalResult = false;
					Log.i("%", Double.toString(percentRate));
					
					if (accumulator != 0){
						firstOperand = accumulator;
					}
					secondOperand = firstOperand * percentRate;
					
					// Separate integer and decimal results
					if(secondOperand % 1.0 == 0.0){
						display.setText(integerFormat.format(secondOperand), BufferType.NORMAL);
						decimalInput = false;
					}
					else{
						display.setText(numberFormat.format(secondOperand), BufferType.NORMAL);
						decimalInput = true;
					}
					inputBuffer.delete(0, inputBuffer.length());
					inputBuffer.append(numberFormat.format(secondOperand));
				}
				break;
			case R.id.mstore:
				// Skipped for a "0" display; a value outside the integer limits brings a toast and
				// memory keeps its old value, otherwise the buffer is reset to "0" so the next
				// digit starts fresh.
				if(!display.getText().toString().equals("0")){
					double storedValue = 0;
					if (decimalInput || decimalResult){
						storedValue = parseDecimal(display.getText().toString());
					}
					else{
						storedValue = parseInteger(display.getText().toString());
					}
					// Make sure that the user enters memory-safe values
					if (!(storedValue <= upperLimit && storedValue >= lowerLimit)){
						Toast.makeText(this, R.string.maxMemory, Toast.LENGTH_SHORT).show();
					}
					else{
						memory = storedValue;
						memoryDisplay.setText("M");
						accumulator =memory;
						inputBuffer.delete(0, inputBuffer.length()).append(0);
					}
					memorySet = true;
					decimalInput = false;
				}
				break;
			case R.id.mplus:
				if (!display.getText().toString().equals("0")){
					double storedValue = 0;
					if (decimalInput || decimalResult){
						storedValue = parseDecimal(display.getText().toString());
					}
					else {
						storedValue = parseInteger(display.getText().toString());
					}
					// Make sure that the user enters memory-safe values
					if(!((memory+storedValue) <= upperLimit && (memory+storedValue) >= lowerLimit)){
						Toast.makeText(this, R.string.maxMemory, Toast.LENGTH_SHORT).show();
					}
					else{
						memory += storedValue;
						// accumulator takes the added value, not the new memory total.
						accumulator = storedValue;
						memoryDisplay.setText("M");
						inputBuffer.delete(0, inputBuffer.length()).append(0);
					}
					memorySet = true;
					decimalInput = false;
				}
				break;
			case R.id.mrecall:
				// A zero memory recalls nothing; formatMemory runs once for the display and once
				// for the buffer, each time also setting decimalInput for the later parse.
				if (memory != 0){
					display.setText(formatMemory(), BufferType.NORMAL);
					inputBuffer.delete(0, inputBuffer.length());
					inputBuffer.append(formatMemory());
				}
				break;
			case R.id.mclear:
				// Only the memory cell and its marker are cleared; a calculation in progress
				// carries on.
				memory = 0;
				memoryDisplay.setText("");
				memorySet = false;
				break;
		}
		
		
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // Decide what XML layout you will use
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        
        // These checks replace the default layout only on exact 720 or 1080 pixel widths, and
        // every findViewById afterwards reads the layout set last.
        if (metric.widthPixels == 720){
	        setContentView(R.layout.main720);
        }
        if (metric.widthPixels == 1080){
	        setContentView(R.layout.main1080);
        } 
        // Holds the typed input
        inputBuffer  = new StringBuilder(9);
        
        // Create Locale according to the user's phone settings
        locale = Locale.getDefault();
        
        // Create an integer only NumberFormat
        integerFormat = NumberFormat.getIntegerInstance(locale);
        integerFormat.setParseIntegerOnly(true);
        integerFormat.setGroupingUsed(false);
        
        // And create a number format
        numberFormat = NumberFormat.getNumberInstance(locale);
        numberFormat.setGroupingUsed(false);
        
        decimalSeparator = (new DecimalFormatSymbols()).getDecimalSeparator();
        
        display = findViewById(R.id.displayPanel);
        memoryDisplay = findViewById(R.id.memoryPanel);
        // The buffer starts as "0", the placeholder that the first digit replaces.
        inputBuffer.append(0);
        display.setText(inputBuffer, BufferType.NORMAL);
        Button decimalPoint = findViewById(R.id.comma);
        // The key shows the same default-locale separator that the buffer will hold, so typed text
        // parses back.
        decimalPoint.setText(Character.toString(decimalSeparator));
        display.setClickable(false);
        display.setFocusable(false);
        memoryDisplay.setClickable(false);
        memoryDisplay.setFocusable(false);
        
        // Restore the saved state, e.g. after a screen orientation change
        if (savedInstanceState != null){
            // Keys match those written in onSaveInstanceState; any exception, such as
            // Double.parseDouble on a missing string, stops the rest of the restore, leaving later
            // fields at their defaults while earlier ones keep the restored values.
            try{
            	decimalInput = savedInstanceState.getBoolean("isDecimalNumber",false);
            	decimalResult = savedInstanceState.getBoolean("isDecimalResult", false);
        		firstOperation = savedInstanceState.getBoolean("isFirstOperation", false);
        		memorySet = savedInstanceState.getBoolean("isMemorySet", false);
        		if (memorySet){
        			memoryDisplay.setText("M");
        		}
            	firstOperand = Double.parseDouble(savedInstanceState.getString("firstNumber"));
            	secondOperand = Double.parseDouble(savedInstanceState.getString("secondNumber"));
            	accumulator = Double.parseDouble(savedInstanceState.getString("accumulator"));
            	display.setText(savedInstanceState.getString("result"));
            	inputBuffer.replace(0, inputBuffer.length(), savedInstanceState.getString("input"));
            	memory = Double.parseDouble(savedInstanceState.getString("memory"));
            	operation = savedInstanceState.getString("currentOperation").charAt(0);
            }
            catch(Exception e){
            	
            }
        }
        
        // Display limits and number patterns
        maxDigits = 9;
        plainPattern = "######0.#######";
        scientificPattern = "##0.###E0";
        // Each limit spans nine display characters: 999999999 is nine digits and -99999999 a sign
        // plus eight; likewise 9999999.9 and -999999.9 are nine characters each.
        upperLimit = 999999999L;
        lowerLimit = -99999999;
        upperDecimalLimit = 9999999.9d;
        lowerDecimalLimit = -999999.9d;
        // Whole numbers may use nine integer digits, and numberFormat gets seven integer and seven
        // fraction digits.
        integerFormat.setMaximumIntegerDigits(maxDigits);
        numberFormat.setMaximumFractionDigits(7);
        numberFormat.setMaximumIntegerDigits(7);
        
        //Google AdMob ad banner
        String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
        Context context = getApplicationContext();
		p settingsManager = p.a();
	    // Runs under a lock on p.a and only while settingsManager.b is null, so a later onCreate
	    // skips it; a null context throws, and a RemoteException goes to e.c with a message while
	    // onCreate carries on.
	    synchronized (p.a) {
	      if (settingsManager.b == null) {
	        if (context == null) {
	          throw new IllegalArgumentException("Context cannot be null.");
	        }
	        try {
	          settingsManager.b = (cb) ak.a(context, false,
	              new ap(au.b(), context));
	          settingsManager.b.a();
	          settingsManager.b.a(AD_UNIT_ID);
	        } catch (RemoteException ex) {
	          e.c("Fail to initialize or set applicationCode on mobile ads setting manager", ex);
	        }
	      }
	    }
        // The layout chosen above must contain the adview id, or the call on the next line fails.
        AdView adView = findViewById(R.id.adview);
        adView.a(new com.google.android.gms.ads.e().a());
    }
    
    /* Creates the menu items */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	/* Handles item selections */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for every item, after the about dialog is shown or the activity is
        // finished.
        switch (item.getItemId()) {
        case R.id.about:
        	    	
        	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        	dialog.setMessage(R.string.about_text);
        	// The close button only dismisses the dialog.
        	dialog.setNegativeButton(R.string.close_label, new DismissClickListener(this));
        	dialog.setTitle(R.string.about_title);
        	dialog.create().show(); 
        	
            break;
        case R.id.exit:
            finish();
            break;
        }
        return false;
    }
    
    // Saves the calculator state so it survives recreation, e.g. a screen orientation change
    @Override
    protected void onSaveInstanceState(Bundle outState){
    	super.onSaveInstanceState(outState);
    	
    	// Keys here must match those read in onCreate; doubles go through Double.toString, which
    	// Double.parseDouble reads back to the same value.
    	outState.putBoolean("isDecimalNumber", decimalInput);
    	outState.putBoolean("isDecimalResult", decimalResult);
		outState.putBoolean("isFirstOperation", firstOperation);
		outState.putBoolean("isMemorySet", memorySet);
    	outState.putString("firstNumber",Double.toString(firstOperand));
    	outState.putString("secondNumber",Double.toString(secondOperand));
    	// The displayed text is saved beside accumulator and the typed input, as it may show either.
    	outState.putString("result",display.getText().toString());
    	outState.putString("accumulator",Double.toString(accumulator));
    	outState.putString("input",inputBuffer.toString());
    	outState.putString("memory",Double.toString(memory));
    	// The operation char is saved as a one-character string and restored with charAt(0).
    	outState.putString("currentOperation",Character.toString(operation));
    }
}
