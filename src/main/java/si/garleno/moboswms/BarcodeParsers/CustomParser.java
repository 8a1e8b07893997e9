package si.garleno.moboswms.BarcodeParsers;

import androidx.core.util.Pair;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import si.garleno.moboswms.domain.CustomBarcode;

public class CustomParser {

    private List<Pair<String, LinkedList<String>>> knownPatterns = new LinkedList<Pair<String, LinkedList<String>>>();

    //Metoda ki prejme string in parsa z uporabo shranjenih podatkov o znanih patternih v objekt.
    public CustomBarcode parse(String input) {
        CustomBarcode barCodeContentList = new CustomBarcode();
        barCodeContentList.setContent(new HashMap<>());

        // A leading "]" is cut off along with the two characters after it, so an input of "]" or
        // "]x" throws here. A null input also throws.
        if (input.startsWith("]"))
            input = input.substring(3);

        // Patterns are tried in the order they were added. The first one whose matches consume the
        // whole input and fill exactly as many distinct columns as it has names wins.
        for (int i = 0; i < knownPatterns.size(); i++) {

            int columnsCount = 0;
            String pattern = knownPatterns.get(i).first;
            columnsCount = knownPatterns.get(i).second.size();

            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(input);

            // inputCopy is the unconsumed remnant. A match counts only when it is non-empty and
            // sits at the start of the remnant, so stored values are never empty.
            String inputCopy = input;

                //Za vsako kolono posebej vzamemo rezultat posameznega matcha
            if (m.find())
            {
                int j = 0;

                do
                {
                    //Preden zacnemo procesirat ustrezni match po pattern-u, preverimo
                    // ali je znotraj preostanka inputa dejansko na indeksu 0
                    //To pomeni, da zapored, tako ko je definiran pattern, pridejo podatki.
                    if (inputCopy.indexOf(m.group(0)) == 0 && !m.group(0).isEmpty() )
                    {
                        if (columnsCount > j)
                        {
                            // Column names are taken by position. A repeated name overwrites the
                            // earlier value, which leaves fewer entries than columns and sends the
                            // pattern to the count error. Only the leading matched text is cut
                            // from the remnant.
                            barCodeContentList.getContent().put(knownPatterns.get(i).second.get(j), m.group(0));
                            //Odrezemo ga iz "inputa" pri iterativnem vzemanju match-ov
                            inputCopy = inputCopy.substring(m.group(0).length());
                        }
                        else
                        {
                            barCodeContentList.get_missmatchedErrors().put(pattern, "More parts matched than fields provided");
                            break;
                        }
                        //Stevec povecamo v primeru ko smo uspesno nasli match in ga dodali v rezultate.
                        j++;
                    }
                }while (m.find());
            }
            //Preverimo, ali so matchi porabili celoten input
            if (inputCopy.isEmpty())
            {
                //Primerjamo stevilo najdenih delov s stevilom stolpcev
                if (barCodeContentList.getContent().size() == columnsCount)
                {
                    //Odstranimo morebitni delimiter, s katerim se koncajo vrednosti stolpcev
                    barCodeContentList = checkForDelimiterAndRemoveIt(barCodeContentList, columnsCount);
                    return barCodeContentList;
                }
                else
                {
                    //V primeru "errorja" result problem dodamo v errore
                    barCodeContentList.get_missmatchedErrors().put(pattern, String.format("Parts matched in input string not equal to the fields provided. Matched %s parts - Provided %s", barCodeContentList.getContent().size(), columnsCount));
                    // Errors build up per pattern string across attempts. Content is cleared so
                    // the next pattern starts empty.
                    barCodeContentList.getContent().clear();
                }
            }
            else
            {
                //Input se ne ujema v celoti, preostanek zapisemo v errore
                barCodeContentList.get_missmatchedErrors().put(pattern, String.format("Could not match every part of input string. Input should matched completely. Remnant string: %s", inputCopy));
                barCodeContentList.getContent().clear();
            }
        }
        //Noben pattern ni ustrezal, vrnemo rezultat brez vsebine in z ostankom
        barCodeContentList.setContent(null);
        // On failure, content is null and remnants hold the input after any "]" prefix was cut.
        barCodeContentList.setRemnants(input);
        return barCodeContentList;
    }

    public void addPattern(String pattern, String columns) {
        // split drops trailing empty names, so "a,b," gives two columns while "a,,b" gives three.
        LinkedList<String> stringList = new LinkedList<String>(Arrays.asList(columns.split(",")));
        knownPatterns.add(new Pair<String, LinkedList<String>>(pattern, stringList));
    }

    //Metoda odstrani delimiter, s katerim se koncajo vrednosti stolpcev.
    //Za vsak zadnji znak vrednosti prestejemo pogostost; pri enaki pogostosti ima prednost ne-alfanumericen znak.
    //Ce je najpogostejsi znak ne-alfanumericen in se pojavi na koncu vseh vrednosti ali vseh razen ene,
    //ga odstranimo iz vseh vrednosti; crka ali stevka je del podatka, ne delimiter.
    private CustomBarcode checkForDelimiterAndRemoveIt(CustomBarcode barCodeContentList, Integer columnsCount) {
        if (columnsCount > 1) {
            HashMap<String, Integer> counterDic = new HashMap<>();
            for (String key : barCodeContentList.getContent().keySet()) {
                String currentString = barCodeContentList.getContent().get(key);
                // Values are never empty here, because empty matches are skipped during parsing.
                String symbol = currentString.substring(currentString.length() - 1);
                if (!counterDic.containsKey(symbol))
                    counterDic.put(currentString.substring(currentString.length() - 1), 1);
                else {
                    counterDic.put(currentString.substring(currentString.length() - 1), counterDic.get(symbol) + 1);
                }
            }
            Integer max = 0;
            String finalSimbol = "";
            for (String key : counterDic.keySet()) {
                if (counterDic.get(key) >= max) {
                    if (counterDic.get(key) == max) {
                        if (!key.matches("[A-Za-z0-9]+"))
                            max = counterDic.get(key);
                        else
                            continue;
                    } else {
                        max = counterDic.get(key);
                    }
                    finalSimbol = key;
                }
            }
            // Example: the values "12;", "AB;" and "X7" over 3 columns give ';' a count of 2,
            // which equals 3 - 1, so ';' is stripped. A tie between two non-alphanumeric symbols
            // is settled by HashMap iteration order.
            if ((max == columnsCount - 1 || max == columnsCount) && !finalSimbol.matches("[A-Za-z0-9]+"))
                for (String key : barCodeContentList.getContent().keySet()) {
                    // replace removes the symbol everywhere in each value, not only at its end.
                    barCodeContentList.getContent().put(key, barCodeContentList.getContent().get(key).replace(finalSimbol, ""));
                }
        }
        return barCodeContentList;
    }


}
