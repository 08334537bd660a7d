/*
 * Lists outgoing call records from the database, with a name search and a favourite toggle on each
 * row. getListData loads rows through loadCalls and shows either the empty text or the list, and
 * each change to the search text calls getRecords, which builds a new adapter over the full or
 * filtered list. A star tap writes the flipped is_fav flag back to the database and also updates
 * the row in memory. A row tap saves the contact to preferences and opens MediaPlayerActivity with
 * the recording details. onResume reloads the rows, so changes made on other screens show when the
 * user comes back.
 */
package application.hub.mohsin.callrecorder.screens;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import application.hub.mohsin.callrecorder.R;
import application.hub.mohsin.callrecorder.databinding.ItemAllCallsBinding;
import application.hub.mohsin.callrecorder.models.Contact;

import com.iamhabib.easy_preference.EasyPreference;
import com.thetechnocafe.gurleensethi.liteutils.RecyclerAdapterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public class OutgoingCallFragment extends Fragment {

    /**
     * Created in each onCreateView with the activity as context; it is used both to load rows and
     * to write favourite changes.
     */
    DatabaseHandler db;
    RecyclerView recyclerView;
    TextView empty_txt;
    EditText et_search;

    /**
     * Replaced as a whole by getListData. Searches filter this in-memory list and do not query the
     * database again.
     */
    List<Contact> list = new ArrayList<Contact>();
    /**
     * Replaced by a new adapter on every getRecords call.
     */
    RecyclerAdapterUtil<Contact> adapterUtil;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fav_fragment, container, false);
        db = new DatabaseHandler(getActivity());
        recyclerView = rootView.findViewById(R.id.recycler_records);
        empty_txt = rootView.findViewById(R.id.empty_txt);
        et_search = rootView.findViewById(R.id.et_search);

        // Rows load before the watcher is attached, so the first adapter is built from the ""
        // passed in getListData.
        getListData();

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every keystroke rebuilds the adapter. A cleared field gives an empty query, and
                // since contains("") is true, every row is kept.
                getRecords(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return rootView;
    }


    public void getListData() {

        // loadCalls is the hook subclasses override to list other kinds of call.
        list = loadCalls();
        // Writes one debug log line per row, with all of its fields.
        for (Contact cn : list)
        {
            String log = "Id: "+cn.getID()+" ,Name: " + cn.getContact()+" ,Phone: "+cn.getPhone()+" ,Contact_id: "+cn.getContact_id()+" ,type: "+cn.getType()+" ,date: "+cn.getDate()+" ,is_fav: "+cn.getIs_fav();
            Log.d("NameFav: ", log);
        }

        // With no rows, only the empty text is shown. getRecords is not called, so the hidden
        // RecyclerView keeps whatever adapter it had before.
        if(list.size() == 0){
            empty_txt.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else{
            empty_txt.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            getRecords("");
        }
    }

    public void getRecords(CharSequence s){

        // The String literal "" passed by getListData matches here. The Editable passed by the
        // watcher is not a String, so typed text, even when cleared, goes to the filtering branch.
        if(s.equals("")) {
            adapterUtil = new RecyclerAdapterUtil<>(getActivity(), list, R.layout.item_all_calls);

            // Runs for each row view bound by the adapter and fills it from that row's Contact.
            adapterUtil.addOnDataBindListener(new Function4<View, Contact, Integer, Map<Integer, ? extends View>, Unit>() {
                @Override
                public Unit invoke(View view, final Contact item, Integer position, Map<Integer, ? extends View> map) {

                    ItemAllCallsBinding binding = DataBindingUtil.bind(view);
                    binding.setItem(item);
                    binding.executePendingBindings();

                    // A stored picture string is parsed as a URI; a null picture shows the default
                    // user image.
                    if (item.getProfile_pic() != null) {
                        binding.avatar.setImageURI(Uri.parse(item.getProfile_pic()));
                    } else {
                        binding.avatar.setImageResource(R.drawable.user_img);
                    }
                    binding.time.setText(item.getDate());
                    // The duration view shows the row's type string.
                    binding.duration.setText(item.getType());
                    // "0" means not a favourite, and any other value shows the row as a favourite.
                    if (item.getIs_fav().equals("0")) {
                        binding.fav.setImageResource(R.drawable.ic_favor_disable);
                    } else {
                        binding.fav.setImageResource(R.drawable.ic_favor_enable);
                    }

                    // An empty contact name falls back to the phone number. getContact must not be
                    // null here.
                    if(item.getContact().isEmpty()){
                        binding.name.setText(item.getPhone());
                    }
                    else {
                        binding.name.setText(item.getContact());
                    }
                    // The icon comes from callIcon, so subclasses can pick their own.
                    binding.iconCall.setImageResource(callIcon(item));

                    binding.fav.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Writes a new Contact with every other field copied and is_fav
                            // flipped, for example "0" to "1". The in-memory item is updated too,
                            // so later binds and searches see the new state without a reload.
                            if (item.getIs_fav().equals("0")) {
                                db.updateContact(new Contact(item.getID(), item.getContact(), item.getPhone(),
                                        item.getType(), item.getContact_id(), item.getDate(), "1", item.getAudio(),item.getProfile_pic()));
                                item.setIs_fav("1");
                                binding.fav.setImageResource(R.drawable.ic_favor_enable);
                                Toast.makeText(getActivity(), "Favourite Marked", Toast.LENGTH_SHORT).show();
                            } else {
                                db.updateContact(new Contact(item.getID(), item.getContact(), item.getPhone(),
                                        item.getType(), item.getContact_id(), item.getDate(), "0", item.getAudio(),item.getProfile_pic()));
                                item.setIs_fav("0");
                                binding.fav.setImageResource(R.drawable.ic_favor_disable);
                                Toast.makeText(getActivity(), "Un-Favourite Marked", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                    return null;
                }
            });
            // Runs on a row tap with the tapped Contact.
            adapterUtil.addOnClickListener(new Function2<Contact, Integer, Unit>() {
                @Override
                public Unit invoke(Contact contact, Integer position) {
                    Intent i = new Intent(getActivity(), MediaPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("audio", contact.getAudio());
                    bundle.putString("contact", contact.getContact());
                    bundle.putString("date", contact.getDate());
                    bundle.putString("type", contact.getType());

                    // The whole contact is stored under "obj" before the player starts, in
                    // addition to the four string extras.
                    EasyPreference.with(getActivity())
                            .addObject("obj", contact)
                            .save();

                    i.putExtras(bundle);
                    startActivity(i);
                    return null;
                }
            });
            // A new layout manager is set on every rebuild, together with the new adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapterUtil);
        }
        else
        {
            // The match is a case-insensitive substring test on the contact name only; for
            // example, the query "ALI" keeps "Alice" because "alice" contains "ali". Phone numbers
            // are not searched, so rows with an empty name never match a non-empty query.
            final List<Contact> fList = new ArrayList<>();
            for (Contact item : list) {
                if (item.getContact().toLowerCase().contains(s.toString().toLowerCase())) {
                    fList.add(item);
                }
            }
            // The old adapter is detached before the filtered one replaces it.
            recyclerView.setAdapter(null);

            adapterUtil = new RecyclerAdapterUtil<>(getActivity(), fList, R.layout.item_all_calls);

            adapterUtil.addOnDataBindListener(new Function4<View, Contact, Integer, Map<Integer, ? extends View>, Unit>() {
                @Override
                public Unit invoke(View view, final Contact item, Integer position, Map<Integer, ? extends View> map) {

                    ItemAllCallsBinding binding = DataBindingUtil.bind(view);
                    binding.setItem(item);
                    binding.executePendingBindings();

                    if (item.getProfile_pic() != null) {
                        binding.avatar.setImageURI(Uri.parse(item.getProfile_pic()));
                    } else {
                        binding.avatar.setImageResource(R.drawable.user_img);
                    }
                    binding.time.setText(item.getDate());
                    binding.duration.setText(item.getType());
                    if (item.getIs_fav().equals("0")) {
                        binding.fav.setImageResource(R.drawable.ic_favor_disable);
                    } else {
                        binding.fav.setImageResource(R.drawable.ic_favor_enable);
                    }

                    if(item.getContact().isEmpty()){
                        binding.name.setText(item.getPhone());
                    }
                    else {
                        binding.name.setText(item.getContact());
                    }
                    binding.iconCall.setImageResource(callIcon(item));

                    binding.fav.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getIs_fav().equals("0")) {
                                db.updateContact(new Contact(item.getID(), item.getContact(), item.getPhone(),
                                        item.getType(), item.getContact_id(), item.getDate(), "1", item.getAudio(),item.getProfile_pic()));
                                item.setIs_fav("1");
                                binding.fav.setImageResource(R.drawable.ic_favor_enable);
                                Toast.makeText(getActivity(), "Favourite Marked", Toast.LENGTH_SHORT).show();
                            } else {
                                db.updateContact(new Contact(item.getID(), item.getContact(), item.getPhone(),
                                        item.getType(), item.getContact_id(), item.getDate(), "0", item.getAudio(),item.getProfile_pic()));
                                item.setIs_fav("0");
                                binding.fav.setImageResource(R.drawable.ic_favor_disable);
                                Toast.makeText(getActivity(), "Un-Favourite Marked", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                    return null;
                }
            });
            adapterUtil.addOnClickListener(new Function2<Contact, Integer, Unit>() {
                @Override
                public Unit invoke(Contact contact, Integer position) {
                    Intent i = new Intent(getActivity(), MediaPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("audio", contact.getAudio());
                    bundle.putString("contact", contact.getContact());
                    bundle.putString("date", contact.getDate());
                    bundle.putString("type", contact.getType());

                    EasyPreference.with(getActivity())
                            .addObject("obj", contact)
                            .save();

                    i.putExtras(bundle);
                    startActivity(i);
                    return null;
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapterUtil);

        }
    }

    /** The rows this screen lists; the other call lists override it. */
    protected List<Contact> loadCalls() {
        // Called by every getListData, and so again on each resume.
        return db.outgoing_contact();
    }

    /** The call icon a row shows. */
    protected int callIcon(Contact item) {
        // Every row on this screen gets the same icon.
        return R.drawable.ic_outgoing_calls;
    }

    @Override
    public void onResume() {
        // Reloads before super.onResume. On first display onCreateView has already loaded the
        // rows, so they are loaded twice.
        getListData();

        super.onResume();
    }
}
