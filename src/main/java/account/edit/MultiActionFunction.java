package account.edit;

import O0OOoOOoo.OO0OOOOoOo_2;

import OO0OOoO00O.OOO0OOOO0o0_2;

import app.adapter.TagAdapter;
import app.password.DynamicPasswordPage;
import app.registry.AppComponents;
import app.tagmanage.TagManagePage;
import app.util.ArgChecks;

import account.storage.AccountTagStore;
import account.storage.IntPair;
import account.storage.StoreMode;

import com.melleno.account.R;
import com.melleno.account.json.DynamicPassword;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Two-argument callbacks; {@code kind} selects which one runs on {@code target}.
 */
public final class MultiActionFunction extends O0OOoO.OOO0OOOO0Oo implements OO0OOOOoOo_2 {

    /**
     * Selects the branch in OOO0OOOOOo. Values 0 to 3 have their own cases, and any other value
     * runs the string-list search.
     */
    public final int kind;
    public final Object target;

    public MultiActionFunction(int kind, Object target) {
        super(2);
        this.kind = kind;
        this.target = target;
    }

    /**
     * a, b and target are cast differently for each kind, so callers must pass exactly the types
     * that branch expects.
     */
    @Override
	@SuppressWarnings("unchecked")
    public final Object OOO0OOOOOo(Object a, Object b) {
		Object target;
        Object result;

		target = this.target;
		switch (this.kind) {
			// Searches text from startIndex using the char array target. A hit is returned as
			// (position, 1) and a miss as null.
			case 3: {
				int index;
				CharSequence text = (CharSequence) a;
				int startIndex = ((Number) b).intValue();

				O0OOoO.OOO0OOOOOoo_2.OOO0OOOOOo0(text, "$this$$receiver");

				index = OO0OOoO00O.OOO0OOOOOoO_2.OO0OOOo0oO(text, (char[]) target, startIndex, false);
				{
					if (index < 0) {
						result = null;
					}
					else {
						result = new O0OOoOOO.OOO0OOOOO0o_2(Integer.valueOf(index), Integer.valueOf(1));
					}
				}
				break;
			}
			// target is a list of strings. Returns (position, length) of the first candidate found
			// at or after index, or null.
			default: {

				int position;
				CharSequence text = (CharSequence) a;
				int index = ((Number) b).intValue();

				O0OOoO.OOO0OOOOOoo_2.OOO0OOOOOo0(text, "$this$$receiver");
				List strings = (List) target;
				O0OOoOOO.OOO0OOOOO0o_2 found;

				if (strings.size() == 1) {
					int count = strings.size();
					if (count == 0) {
						throw new NoSuchElementException("List is empty.");
					}
					if (count != 1) {
						throw new IllegalArgumentException("List has more than one element.");
					}
					String single = (String) strings.get(0);
					position = OO0OOoO00O.OOO0OOOOOoO_2.OO0OOOo00o(text, single, index, false, 4);
					if (position >= 0) {
						found = new O0OOoOOO.OOO0OOOOO0o_2(Integer.valueOf(position), single);
					} 
					else {
						found = null;
					}
				} else {
					// A negative start is treated as 0. At each position the candidates are tried
					// in list order, so an earlier string wins. For example, ["ab", "abc"] on
					// "abc" at 0 gives length 2.
					index = index < 0 ? 0 : index;
					O0OOoO0O0.OOOO0OOOOOOo_2 range = new O0OOoO0O0.OOO0OOOOOoO_2(index, text.length(), 1);
					int step = range.OOO0OOOOOoO;
					int last = range.OOO0OOOOO0o;
					found = null;

					// Skips the scan when the range is empty, for example when the start is past
					// the end of text.
					if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
						while (true) {
							// first candidate that occurs in the text at the current index
							String match = null;
							Iterator iterator = strings.iterator();
							while (iterator.hasNext()) {
								String candidate = (String) iterator.next();

								if (text instanceof String ? OOO0OOOO0o0_2.OO0OOOo(0, index, candidate.length(), candidate, (String) text, false) : OO0OOoO00O.OOO0OOOOOoO_2.OO0OOOooO(candidate, 0, text, index, candidate.length(), false)) {
									match = candidate;
									break;
								}
							}

							if (match != null) {
								found = new O0OOoOOO.OOO0OOOOO0o_2(Integer.valueOf(index), match);
								break;
							}

							// Stops after testing last, so index never steps beyond the range.
							if (index == last) {
								break;
							}
							index += step;
						}
					}
				}

				// Turns the (position, string) pair into (position, length of string).
				if (found != null) {
					int length = ((String) found.OOO0OOOOO0o).length();
					result = new O0OOoOOO.OOO0OOOOO0o_2(found.OOOO0OOOOOOo, Integer.valueOf(length));
				} 
				else {
					result = null;
				}
				break;
			}
			// A non-null error is shown as is. Otherwise the scan text must parse as an OTP URI,
			// and a parse failure shows a fixed message instead.
			case 1: {

				String scanResult = (String) a;
				String error = (String) b;
				O0OOoO.OOO0OOOOOoo_2.OOO0OOOOOo0(scanResult, "result");
				DynamicPasswordPage page = (DynamicPasswordPage) target;
				if (error == null) {
					page.getClass();
					DynamicPassword item;
					item = DynamicPasswordPage.parseOtpUri(scanResult);
					if (item == null) {
						String message = page.getDecodedString(R.string.dynamic_password_page_012);
						ArgChecks.showError(page, message);
					} else {
						page.applyPasswordEdit(scanResult, item);
					}
				} 
				else {
					page.getClass();
					ArgChecks.showError(page, error);
				}

				result = O0OOoOOO.OOO0OOOO0Oo.OOO0OOOOOoO;
				break;
			}
			// Returns false and changes nothing unless both indices fall inside page.tags. On
			// success the list, adapter, cached store and registry all receive the same move.
			case 2: {
				int from = ((Number) a).intValue();
				int to = ((Number) b).intValue();
				TagManagePage page = (TagManagePage) target;

				page.getClass();
				boolean moved;
				if (from >= 0 && to >= 0) {
					ArrayList list = page.tags;
					if (from < list.size() && to < list.size()) {
						O0OOoO.OOO0OOOOOoo_2.OOO0OOOOOo0(list, "list");

						// moves the element at from to to by swapping neighbours
						if (from != to) {
							// Adjacent swaps shift the elements in between by one slot. Moving 1
							// to 3 on [a,b,c,d] gives [a,c,d,b].
							if (from < to) {
								int next;
								for (int i = from; i < to; i = next) {
									next = i + 1;
									list.set(i, list.set(next, list.get(i)));
								}
							}
							else {
								// Walks i down from from to to + 1, swapping with i - 1. Moving 3
								// to 1 on [a,b,c,d] gives [a,d,b,c].
								int stop = to + 1;
								if (stop <= from) {
									int i = from;
									while (true) {
										list.set(i, list.set(i - 1, list.get(i)));
										if (i == stop) {
											break;
										}
										i--;
									}
								}
							}
						}

						TagAdapter tagAdapter = page.tagAdapter;

						if (tagAdapter == null) {
							O0OOoO.OOO0OOOOOoo_2.OOO0OOOO00o("mTagAdapter");
							throw null;
						}

						tagAdapter.OOOO0OOOOOOo.OOO0OOOOOoO(from, to);

						AppComponents components = AppComponents.instance;
						AccountTagStore store = components.getMainDispatcher();

						// The cached list is cast to ArrayList and reordered with indices that
						// were only checked against page.tags.
						List cachedTags = store.getCachedTags();

						// same move on the stored tag order
						if (from != to) {
							if (from < to) {
								int next;
								for (int i = from; i < to; i = next) {
									next = i + 1;
									ArrayList cached = (ArrayList) cachedTags;
									cached.set(i, cached.set(next, cached.get(i)));
								}
							}
							else {
								int stop = to + 1;
								if (stop <= from) {
									int i = from;
									while (true) {
										int previous = i - 1;
										ArrayList cached = (ArrayList) cachedTags;
										cached.set(i, cached.set(previous, cached.get(i)));
										if (i == stop) {
											break;
										}
										i--;
									}
								}
							}
						}

						// The reordered cache is saved before the move is dispatched.
						store.saveAccounts(cachedTags, StoreMode.TAGS);

						IntPair movedPair = new IntPair(from, to);
						components.getPageRegistry().dispatch(movedPair, page);
						moved = true;
					} else {
						moved = false;
					}
				} else {
					moved = false;
				}
				result = moved;
				break;
			}
			// Only itemViews is reordered. from and to are not range-checked here.
			case 0: {
				int from = ((Number) a).intValue();
				int to = ((Number) b).intValue();
				
				ArrayList itemViews = ((EditAccountFragment) target).itemViews;

				O0OOoO.OOO0OOOOOoo_2.OOO0OOOOOo0(itemViews, "list");

				// moves the element at from to to by swapping neighbours
				if (from != to) {
					if (from < to) {
						int next;
						for (; from < to; from = next) {
							next = from + 1;
							itemViews.set(from, itemViews.set(next, itemViews.get(from)));
						}
					}
					else if (++to <= from) {
						while (true) {
							itemViews.set(from, itemViews.set(from - 1, itemViews.get(from)));
							if (from == to) {
								break;
							}
							from--;
						}
					}
				}
				
				result = O0OOoOOO.OOO0OOOO0Oo.OOO0OOOOOoO;
				break;
			}
		}
        return result;
    }
}
