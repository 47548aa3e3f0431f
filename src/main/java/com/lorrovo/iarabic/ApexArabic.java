/*
 * Turns an Arabic string into single-byte glyph codes for a font that has a separate code for each
 * positional form of a letter. Convert first fills the shared static glyph table. It then folds
 * lam followed by an alef form into one lam-alef ligature character. Next it picks each letter's
 * final, initial, medial or isolated glyph from whether its neighbours join, using isDualJoining
 * and isRightJoining. ReverseKeepingNumbers reverses the result for right-to-left output while
 * putting digit runs back in reading order, ReplaceNumbers swaps Arabic-Indic digits, and GetBytes
 * narrows each char to one byte.
 */
package com.lorrovo.iarabic;

/**
 * Holds no per-instance state of its own: every Convert call rewrites the static table, so all
 * instances share and refill the same glyph rows.
 */
public class ApexArabic 
{
	  /**
	   * The shaping lookup scans exactly this many rows, so a new letter needs both a larger count
	   * here and a new row filled in Convert.
	   */
	  static int rows = 42;
	  static int columns = 5; 
	  /**
	   * Filled only inside Convert, so the lookup there depends on the assignments above it
	   * running first.
	   */
	  static char CharArray[][] = new char[rows][columns];

	  /**
	   * Null input throws from trim, and empty or whitespace-only input yields an empty array.
	   * Otherwise the result has one byte per character left after ligature folding, so it can be
	   * shorter than the input.
	   */
	  public byte[] Convert(String ArabicIn,boolean ArabicNumbers)
	  {	  
		   // Each row: the Arabic letter, then its final, initial, medial and isolated glyphs in the font
		   CharArray[0][0]='ذ'; CharArray[0][1]='h'; CharArray[0][2]='g'; CharArray[0][3]='h'; CharArray[0][4]='g';

		   CharArray[1][0]='د'; CharArray[1][1]='f'; CharArray[1][2]='e'; CharArray[1][3]='f'; CharArray[1][4]='e';

		   CharArray[2][0]='ج'; CharArray[2][1]='W'; CharArray[2][2]='U'; CharArray[2][3]='V'; CharArray[2][4]='X';

		   CharArray[3][0]='ح'; CharArray[3][1]='\\'; CharArray[3][2]='Y'; CharArray[3][3]='Z'; CharArray[3][4]='`';

		   CharArray[4][0]='خ'; CharArray[4][1]='c'; CharArray[4][2]='a'; CharArray[4][3]='b'; CharArray[4][4]='d';

		   CharArray[5][0]='ه'; CharArray[5][1]='ª'; CharArray[5][2]='¨'; CharArray[5][3]='©'; CharArray[5][4]='«';

		   CharArray[6][0]='ع'; CharArray[6][1]='\u008A'; CharArray[6][2]='\u0088'; CharArray[6][3]='\u0089'; CharArray[6][4]='\u008B';

		   CharArray[7][0]='غ'; CharArray[7][1]='\u008E'; CharArray[7][2]='\u008C'; CharArray[7][3]='\u008D'; CharArray[7][4]='\u008F';

		   CharArray[8][0]='ف'; CharArray[8][1]='\u0092'; CharArray[8][2]='\u0090'; CharArray[8][3]='\u0091'; CharArray[8][4]='\u0093';

		   CharArray[9][0]='ق'; CharArray[9][1]='\u0096'; CharArray[9][2]='\u0094'; CharArray[9][3]='\u0095'; CharArray[9][4]='\u0097';

		   CharArray[10][0]='ث'; CharArray[10][1]='S'; CharArray[10][2]='Q'; CharArray[10][3]='R'; CharArray[10][4]='T';

		   CharArray[11][0]='ص'; CharArray[11][1]='w'; CharArray[11][2]='u'; CharArray[11][3]='v'; CharArray[11][4]='x';

		   CharArray[12][0]='ض'; CharArray[12][1]='~'; CharArray[12][2]='y'; CharArray[12][3]='z'; CharArray[12][4]='|';

		   CharArray[13][0]='ط'; CharArray[13][1]='\u0083'; CharArray[13][2]='\u0081'; CharArray[13][3]='\u0082'; CharArray[13][4]='\u0080';

		   CharArray[14][0]='ك'; CharArray[14][1]='\u009A'; CharArray[14][2]='\u0098'; CharArray[14][3]='\u0099'; CharArray[14][4]='\u009B';

		   CharArray[15][0]='م'; CharArray[15][1]='¢'; CharArray[15][2]='Ë'; CharArray[15][3]='¡'; CharArray[15][4]='£';

		   CharArray[16][0]='ن'; CharArray[16][1]='¦'; CharArray[16][2]='¤'; CharArray[16][3]='¥'; CharArray[16][4]='§';

		   CharArray[17][0]='ت'; CharArray[17][1]='O'; CharArray[17][2]='M'; CharArray[17][3]='N'; CharArray[17][4]='P';

		   // Alef gives 'B' only when the letter before it is dual-joining and nothing joining
		   // follows it. Every other combination of neighbours yields '1'.
		   CharArray[18][0]='ا'; CharArray[18][1]='B'; CharArray[18][2]='1'; CharArray[18][3]='1'; CharArray[18][4]='1';

		   CharArray[19][0]='ل'; CharArray[19][1]='\u009E'; CharArray[19][2]='\u009C'; CharArray[19][3]='\u009D'; CharArray[19][4]='\u009F';

		   CharArray[20][0]='ب'; CharArray[20][1]='K'; CharArray[20][2]='I'; CharArray[20][3]='J'; CharArray[20][4]='L';

		   CharArray[21][0]='ي'; CharArray[21][1]='°'; CharArray[21][2]='®'; CharArray[21][3]='¯'; CharArray[21][4]='±';

		   CharArray[22][0]='س'; CharArray[22][1]='o'; CharArray[22][2]='m'; CharArray[22][3]='n'; CharArray[22][4]='p';

		   CharArray[23][0]='ش'; CharArray[23][1]='s'; CharArray[23][2]='q'; CharArray[23][3]='r'; CharArray[23][4]='t';

		   CharArray[24][0]='ظ'; CharArray[24][1]='\u0085'; CharArray[24][2]='\u0087'; CharArray[24][3]='\u0086'; CharArray[24][4]='\u0084';

		   CharArray[25][0]='ز'; CharArray[25][1]='l'; CharArray[25][2]='k'; CharArray[25][3]='l'; CharArray[25][4]='k';

		   CharArray[26][0]='و'; CharArray[26][1]='\u00AD'; CharArray[26][2]='\u00AC'; CharArray[26][3]='\u00AD'; CharArray[26][4]='\u00AC';

		   CharArray[27][0]='ة'; CharArray[27][1]='³'; CharArray[27][2]='²'; CharArray[27][3]='²'; CharArray[27][4]='²';

		   CharArray[28][0]='ى'; CharArray[28][1]='\u00B4'; CharArray[28][2]='\u00B5'; CharArray[28][3]='\u00B4'; CharArray[28][4]='\u00B5';

		   CharArray[29][0]='ر'; CharArray[29][1]='j'; CharArray[29][2]='i'; CharArray[29][3]='j'; CharArray[29][4]='i';

		   CharArray[30][0]='ؤ'; CharArray[30][1]='¼'; CharArray[30][2]='»'; CharArray[30][3]='¼'; CharArray[30][4]='»';

		   CharArray[31][0]='ء'; CharArray[31][1]='¶'; CharArray[31][2]='¶'; CharArray[31][3]='¶'; CharArray[31][4]='¶';

		   CharArray[32][0]='ئ'; CharArray[32][1]='¹'; CharArray[32][2]='·'; CharArray[32][3]='¸'; CharArray[32][4]='º';

		   CharArray[33][0]='أ'; CharArray[33][1]='D'; CharArray[33][2]='C'; CharArray[33][3]='D'; CharArray[33][4]='C';

		   CharArray[34][0]='آ'; CharArray[34][1]='F'; CharArray[34][2]='E'; CharArray[34][3]='F'; CharArray[34][4]='E';

		   CharArray[35][0]='إ'; CharArray[35][1]='H'; CharArray[35][2]='G'; CharArray[35][3]='H'; CharArray[35][4]='G';

		   CharArray[36][0]='ﻻ'; CharArray[36][1]='¾'; CharArray[36][2]='½'; CharArray[36][3]='¾'; CharArray[36][4]='½';

		   CharArray[37][0]='ﻹ'; CharArray[37][1]='Ä'; CharArray[37][2]='Ã'; CharArray[37][3]='Ä'; CharArray[37][4]='Ã';

		   CharArray[38][0]='ﻷ'; CharArray[38][1]='Á'; CharArray[38][2]='Â'; CharArray[38][3]='Á'; CharArray[38][4]='Â';

		   CharArray[39][0]='ﻵ'; CharArray[39][1]='À'; CharArray[39][2]='¿'; CharArray[39][3]='À'; CharArray[39][4]='¿';

		   // This row and the next give the same output in every position, '=' here and a space
		   // below, so their neighbours never change them.
		   CharArray[40][0]='ً'; CharArray[40][1]='='; CharArray[40][2]='='; CharArray[40][3]='='; CharArray[40][4]='=';
		   
		   CharArray[41][0]='ػ'; CharArray[41][1]=' '; CharArray[41][2]=' '; CharArray[41][3]=' '; CharArray[41][4]=' ';

	  String arabicout=ArabicIn.trim();
	  boolean foundch=false;
	  int i=0,row=0,column=0;
	  // Collects the folded text one character at a time by string concatenation.
	  String replacedstr="";
	  // Combine lam followed by an alef form into the lam-alef ligature
	  for (i = 0; i < ArabicIn.trim().length(); i++)
      {
          if (ArabicIn.trim().charAt(i) == 'ل')
          {
              // A lam in the last position has no following alef to combine with, so it is copied
              // unchanged.
              if (i != ArabicIn.trim().length() - 1)
              {
                  if (ArabicIn.trim().charAt(i + 1) == 'ا')
                  {
                      replacedstr = replacedstr+'ﻻ';
                      // Skipping the alef stops it from being emitted a second time, so each pair
                      // shrinks by one character. For example, "سلام" (4 chars) becomes س, ﻻ, م (3
                      // chars).
                      i = i + 1;
                  }
                  else if (ArabicIn.trim().charAt(i + 1) == 'إ')
                  {
                      replacedstr = replacedstr+'ﻹ';
                      i = i + 1;
                  }
                  else if (ArabicIn.trim().charAt(i + 1) == 'آ')
                  {
                      replacedstr = replacedstr+'ﻵ';
                      i = i + 1;
                  }
                  else if (ArabicIn.trim().charAt(i + 1) == 'أ')
                  {
                      replacedstr = replacedstr+'ﻷ';
                      i = i + 1;
                  }
                  else if (ArabicIn.trim().charAt(i + 1) == 'أ')
                  {
                      replacedstr = replacedstr+'ﻷ';
                      i = i + 1;
                  }
                  else
                  {
                      replacedstr = replacedstr+(ArabicIn.trim().charAt(i));
                  }
              }
              else
              {
                  replacedstr = replacedstr+(ArabicIn.trim().charAt(i));
              }
          }
          else
          {
              replacedstr = replacedstr+(ArabicIn.trim().charAt(i));
          }
      }
	  ArabicIn = replacedstr;
	  // The input was already trimmed and the ligatures are not whitespace, so trimming again
	  // leaves the length unchanged. This keeps indexes into ArabicIn, arabicout and shaped
	  // aligned.
	  arabicout=replacedstr.trim();
      boolean putBefore;
      boolean putAfter;
      int rowfound=-1;
      // One output slot per folded character. Every slot is written below, either with a glyph or
      // with the character itself.
      char shaped[]=new char[arabicout.length()];
      // Pick the glyph form of each letter from its joining neighbours
      for (i = 0; i < ArabicIn.trim().length(); i++)
      {
          // These flags are cleared for each character so that a match or joining state from the
          // previous character cannot carry over.
          foundch = false;
          rowfound = -1;
          putBefore = false;
          putAfter = false;
          // Compares against column 0 only, so Latin characters that share a code with a glyph
          // are not taken for letters and pass through unchanged.
          for (row = 0; row < rows; row++)
          {
              for (column = 0; column < 1; column++)
              {
                  if (CharArray[row][column] == ArabicIn.charAt(i))
                  {
                      foundch = true;
                      rowfound = row;
                      break;
                  }
              }
              if (foundch == true)
              {
                  break;
              }
          }
          if (foundch == true)
          {
              // The last character has no follower, so it can only take its final or isolated
              // form.
              if (i == ArabicIn.trim().length() - 1)
              {
                  putAfter = false;
              }
              else
              {
                  // The next character counts as joining if it is in either list. The previous
                  // character counts only if it is in the isDualJoining list, so a right-joining-only
                  // letter before this one leaves it in initial or isolated form.
                  putAfter = isDualJoining(ArabicIn.trim().charAt(i + 1)) || isRightJoining(ArabicIn.trim().charAt(i + 1));
              }
              // The first character has no predecessor, so it can only take its initial or
              // isolated form.
              if (i == 0)
              {
                  putBefore = false;
              }
              else
              {
                  putBefore = isDualJoining(ArabicIn.trim().charAt(i - 1));
              }

              // The flag pair chooses the table column: both gives 3, before only gives 1, after
              // only gives 2, neither gives 4. For "بت", ب has no predecessor but a dual-joining
              // follower, so it takes column 2 'I'. ت follows a dual-joining letter and is last,
              // so it takes column 1 'O'.
              if (putBefore == true && putAfter == true)
              {
                  arabicout.replace(arabicout.charAt(i),CharArray[rowfound][3]);
               shaped[i]=CharArray[rowfound][3];   }
              if (putBefore == true && putAfter == false)
              {
                  arabicout.replace(arabicout.charAt(i),CharArray[rowfound][1]);
                  shaped[i]=CharArray[rowfound][1]; 	 	
              }
              if (putBefore == false && putAfter == true)
              {
                  arabicout.replace(arabicout.charAt(i),CharArray[rowfound][2]);
               shaped[i]=CharArray[rowfound][2];   	 
               }
              if (putBefore == false && putAfter == false)
              {
                  arabicout.replace(arabicout.charAt(i),CharArray[rowfound][4]);
               shaped[i]=CharArray[rowfound][4];   	 				
              }
          }
          else
          {
              // Characters with no table row, such as digits, spaces and Latin letters, keep their
              // own code.
              shaped[i]=arabicout.charAt(i);
          }
      }
      
      // Shaping must finish before reversing, because the joining tests look at neighbours in the
      // original logical order.
      return(ReverseKeepingNumbers(shaped,ArabicNumbers));

	  }
	 
	  /**
	   * The cast keeps only the low 8 bits of each char. Every glyph in the table is at or below
	   * U+00FF and fits, but an Arabic character with no table row loses its high byte.
	   */
	  public byte[] GetBytes(char chars[])
	  {
		  
		  byte sourcebyte[]=new byte[chars.length];
		  for (int index = 0; index <sourcebyte.length; index++)
		  {
			sourcebyte[index]=(byte)chars[index];
		  }
		  return(sourcebyte);
	  }

	  /**
	   * Letters that join to both neighbours. Convert asks this for the previous character, and
	   * also for the next one together with isRightJoining. 'ئ' is listed both here and in
	   * isRightJoining.
	   */
	  boolean isDualJoining(char ch)
	  {
		char letters[]={'ج', 'ح', 'خ', 'ه', 'ع', 'غ',  'ف',  'ق',  'ث',  'ص',  'ض',  'ط',  'ك',  'م',  'ن',  'ت',  'ل',  'ب',  'ي',  'س',  'ش',  'ظ',  'ئ'};
		boolean found = false;
		for (int i = 0; i< letters.length; i++)
		{
		    if (ch == letters[i])
		    {
		        found = true;
		     break;
		    }
		    else
		    {
		        found = false;
		    }
		}
        return(found);
	  }
	  
	  /**
	   * Letters that join only to the letter before them, plus the four lam-alef ligatures made by
	   * the folding pass. A letter placed before a ligature therefore still takes its initial or
	   * medial form.
	   */
	  boolean isRightJoining(char ch)
	  {
	        char letters[] = { 'ا',  'أ',  'إ',  'آ',  'د',  'ذ',  'ر',  'ز',  'و',  'ؤ',  'ة',  'ى',  'ئ' ,'ﻻ', 'ﻹ'         , 'ﻷ'   , 'ﻵ' };
	        boolean found = false;
	        for(int i=0;i< letters.length;i++)
	        {
	            if (ch == letters[i])
	            {
	                found = true;
	                break;
	            }
	            else
	            {
	                found = false;
	            }
	          
	        }
	        return  (found) ;
	    }
	  
	  private char[] Reverse(char source[])
	  {
		  // Returns a new array and leaves source untouched.
		  char reversed[]=new char[source.length];
		  
		  for(int i=0;i<source.length;i++)
			  reversed[i]=source[(source.length-1-i)];
		  return(reversed);	  
	  }
	  /**
	   * True only for the ten Arabic-Indic digits U+0660 to U+0669. Setting i to the length ends
	   * the loop once a match is found.
	   */
	  boolean IsArabicIndicDigit(char ch)
	  {
		  boolean aranum=false;
		  char digits[] = { '٠', '١', '٢','٣', '٤','٥', '٦', '٧','٨' ,'٩'};
		  for(int i=0;i<digits.length;i++)
	        {
	            if (ch == digits[i])
	            {
	                aranum = true;
	                i = digits.length;                
	            }
	          
	        }
		  return(aranum);
	  }
	  /**
	   * Accepts both Latin and Arabic-Indic digits, so ReverseKeepingNumbers treats a mixed run of
	   * the two as one number.
	   */
	  boolean IsDigit(char ch)
	    {
	        boolean found = false;
	        char latin[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	        for (int i = 0; i < latin.length; i++)
	        {
	            if  (ch == latin[i])
	            {
	                found = true;
	                i = latin.length;                
	            }
	        }
	        if (found != true)
	        {
	            char hindinumerals[] = { '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩', '٠' };
	            for (int i = 0; i < hindinumerals.length; i++)
	            {
	                if (ch == hindinumerals[i])
	                {
	                    found = true;
	                    i = hindinumerals.length;                    
	                }

	            }

	        }
	        return found;
	    }

	 // Reverses the text for right-to-left output, keeping runs of digits in reading order
	 private byte[] ReverseKeepingNumbers(char shaped[],boolean ArabicNumbers)
	 {
		 boolean startposset = false;
		 // ArrayOld is the fully reversed text, and all reads below come from it, so overwriting
		 // ArrayNew never feeds back into later copies.
		 char ArrayOld[]=Reverse(shaped);
		 // Starting from a full copy leaves every non-digit in its reversed place. Only digit runs
		 // are overwritten.
		 char ArrayNew[]=ArrayOld.clone();
		 int pos=0,replacepos=0,startpos = 0;
		 for(int i=0;i<ArrayOld.length;i++)
		 {
			if (IsDigit(ArrayOld[i]))
	            {
	                if (startposset == false)
	                {
	                    startpos = i;
	                    startposset = true;
	                }
	            }
			else
	            {
	                // A run is restored when the first non-digit after it appears. A single digit
	                // reads the same either way and is skipped. For reversed O,3,2,1,M the run
	                // starts at 1 and ends at i=4, so positions 3,2,1 receive 3,2,1, giving
	                // O,1,2,3,M.
	                if (i - startpos > 1 && startposset == true)
	                {
	                	pos = 0;
	                    replacepos = i - 1;
	                    for (replacepos =( i - 1); replacepos >= startpos; replacepos--)
	                    {
	                        ArrayNew[replacepos] = ArrayOld[((startpos) + pos)];
	                        pos++;
	                    }
	                }
	                // Cleared after every non-digit, so the next digit starts a fresh run.
	                startposset = false;
	            }
		 }
		 // A run that reaches the last position has no non-digit after it, so it is put back in
		 // reading order here. When every character is a digit, that run is the whole array.
		 if (startposset == true)
         {
             pos = 0;
             for (replacepos = ArrayOld.length-1; replacepos >= startpos; replacepos--)
             {
                 ArrayNew[replacepos] = ArrayOld[(startpos + pos)];
                 pos++;
             }
         }
     // Digit order is fixed before the swap. ReplaceNumbers maps one char to one char, so the
     // positions stay valid.
     return(GetBytes(ReplaceNumbers(ArrayNew,ArabicNumbers)));
 }
	 
	 /**
	  * Modifies the given array in place and returns that same array.
	  */
	 char[] ReplaceNumbers(char[] in,boolean ArabicNumbers)
	    {
		 // ArabicNumbers maps Arabic-Indic digits to Latin digits, otherwise to the font's digit glyphs
	        char glyph0='Ð';
	        char glyph8='Ø';
	        char glyph1='Ñ';
	        char glyph2='Ò';
	        char glyph3='Ó';
	        char glyph4='Ô';
	        char glyph5='Õ';
	        char glyph6='Ö';
	        char glyph7='×';
	        // Only Arabic-Indic digits pass IsArabicIndicDigit, so Latin digits in the text are left
	        // as they are.
	        for (int i = 0; i < in.length; i++)
	            {
	                if ( IsArabicIndicDigit(in[i]))
	                   
	                {
	                    // None of the replacement values matches a later test, so each digit is
	                    // changed exactly once by this chain.
	                    if (in[i] == '0' || in[i] == '٠') { if (ArabicNumbers) { in[i] = '0'; } else { in[i] = glyph0; } }
	                    if (in[i] == '1' || in[i] == '١') { if (ArabicNumbers) { in[i] = '1'; } else { in[i] = glyph1; } }
	                    if (in[i] == '2' || in[i] == '٢') { if (ArabicNumbers) { in[i] = '2'; } else { in[i] = glyph2; } }
	                    if (in[i] == '3' || in[i] == '٣') { if (ArabicNumbers) { in[i] = '3'; } else { in[i] = glyph3; } }
	                    if (in[i] == '4' || in[i] == '٤') { if (ArabicNumbers) { in[i] = '4'; } else { in[i] = glyph4; } }
	                    if (in[i] == '5' || in[i] == '٥') { if (ArabicNumbers) { in[i] = '5'; } else { in[i] = glyph5; } }
	                    if (in[i] == '6' || in[i] == '٦') { if (ArabicNumbers) { in[i] = '6'; } else { in[i] = glyph6; } }
	                    if (in[i] == '7' || in[i] == '٧') { if (ArabicNumbers) { in[i] = '7'; } else { in[i] = glyph7; } }
	                    if (in[i] == '8' || in[i] == '٨') { if (ArabicNumbers) { in[i] = '8'; } else { in[i] = glyph8; } }
	                    if (in[i] == '9' || in[i] == '٩') { if (ArabicNumbers) { in[i] = '9'; } else { in[i] = '\u00D9'; } }
	                }
	            }
	        return (in);
	    }

}
